/*
 * Drives the login and logout screens under Robolectric against the test server. Tests type into
 * the auth form, follow started intents with next, and complete the social web login by posting
 * its form directly. They then check what the home, profile and agreement screens show. Each test
 * starts with no stored user, and the server's maintenance mode is switched off after every test.
 * Ui.settle() is called after each click or lifecycle step before anything is checked.
 */
package ru.dalnomex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.text.Html;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import ru.dalnomex.R;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.ui.activity.AuthActivity;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.MaintenanceActivity;
import ru.dalnomex.ui.activity.OAuthTMIDActivity;
import ru.dalnomex.ui.fragment.AgreementDialogFragment;
import ru.dalnomex.ui.fragment.feed.PubFeedFragment;
import ru.dalnomex.ui.fragment.home.ProfileFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthTest extends AppTest {

    @Before
    public void setUp() {
        // the user that an earlier test stored
        new ru.dalnomex.data.impl.UserDAOImpl().removeUser().toBlocking().single();
    }

    @After
    public void tearDown() {
        // Maintenance mode is server state that later tests share, and @After turns it off even
        // when a test fails.
        TestServer.get().setMaintenance(false);
    }

    /**
     * Opens a fresh auth screen, fills in the email and password, clicks login and settles, then
     * returns the screen for checks.
     */
    private static AuthActivity login(String email, String password) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.auth_email)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_password)).setText(password);
        auth.findViewById(R.id.auth_login).performClick();
        Ui.settle();
        return auth;
    }

    @Test
    public void loginShowsTheUserInTheDrawersHeaderAndTheSubscriptionFeed() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Ui.settle();
        // The login button in home's drawer starts the auth screen, which next() resolves and
        // builds.
        home.get().findViewById(R.id.auth_go).performClick();
        AuthActivity auth = next(home.get(), AuthActivity.class);
        ((EditText) auth.findViewById(R.id.auth_email)).setText("alice@example.com");
        ((EditText) auth.findViewById(R.id.auth_password)).setText("alice-pass-1");
        auth.findViewById(R.id.auth_login).performClick();
        Ui.settle();
        // A successful login must finish the auth screen.
        assertTrue(auth.isFinishing());

        // Home is taken through stop and resume, as when returning from the auth screen, and its
        // header is checked only after this cycle.
        home.pause().stop().restart().resume();
        Ui.settle();
        assertEquals("alice", ((TextView) home.get().findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.GONE, home.get().findViewById(R.id.auth_go).getVisibility());
        // The logged-in feed spinner holds four entries, while the logged-out one checked in a
        // later test holds three.
        assertEquals(4, ((Spinner) home.get().findViewById(R.id.spinner)).getCount());
    }

    @Test
    public void aWrongPasswordAndAnEmptyFieldShowTheirMessagesAndLogNobodyIn() {
        // An empty email is caught as an error set on the email field.
        AuthActivity empty = login("", "anything");
        assertEquals(empty.getString(R.string.auth_empty_email),
                ((EditText) empty.findViewById(R.id.auth_email)).getError().toString());

        AuthActivity wrong = login("alice@example.com", "wrong");
        TextView error = wrong.findViewById(R.id.auth_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(error.getText().toString().isEmpty());
        assertFalse(wrong.isFinishing());
        // A refused login must show the error text, keep the screen open and store no token.
        assertNull(app.getUserPrefs().getToken());
    }

    @Test
    public void theGithubButtonLogsInThroughTheServersPageAndItsRedirect() throws Exception {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The social login button opens the OAuth screen, whose web view loads the server's login
        // page.
        auth.findViewById(R.id.auth_social_github).performClick();
        OAuthTMIDActivity oauth = next(auth, OAuthTMIDActivity.class);
        WebView webView = oauth.findViewById(R.id.oauth_web_view);
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();

        // the page's form, filled in and sent as the web view would
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        String page = http.newCall(new Request.Builder().url(url).build()).execute().body().string();
        FormBody.Builder form = new FormBody.Builder().add("email", "bob@example.com").add("password", "bob-pass-2");
        // Hidden fields are copied from the page with a regex, and their values are unescaped from
        // HTML as a browser would submit them.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (hidden.find()) {
            form.add(hidden.group(1), Html.fromHtml(hidden.group(2), Html.FROM_HTML_MODE_LEGACY).toString());
        }
        okhttp3.Response sent = http.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
        assertEquals(302, sent.code());

        // Passing the redirect URL to the web view client must finish the screen with RESULT_OK
        // and leave the account logged in.
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, sent.header("Location"));
        assertTrue(oauth.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(oauth).getResultCode());
        assertEquals("bob", app.getUserManager().reloadUser().toBlocking().single().getLogin());
    }

    @Test
    public void theProfileShowsTheUserAndLogOutFromTheSubscriptionShowsALoggedOutFeed() {
        // The token comes straight from TestServer.login, and the user is loaded before home
        // starts, so the login screen is skipped.
        app.getUserPrefs().saveToken(TestServer.login("dmitry@example.com", "dmitry-pass-4"));
        app.getUserManager().reloadUser().toBlocking().single();
        app.getUserPrefs().saveSelectedFeedType(FeedType.SUBSCRIPTION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();
        home.findViewById(R.id.auth_user_info).performClick();
        Ui.settle();

        // Clicking the header's user info puts the profile fragment in the container.
        ProfileFragment profile = (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        View view = profile.getView();
        assertEquals("dmitry", ((TextView) view.findViewById(R.id.profile_login)).getText().toString());
        assertEquals("Дмитрий Орлов", ((TextView) view.findViewById(R.id.profile_name)).getText().toString());

        view.findViewById(R.id.profile_logout).performClick();
        Ui.settle();
        // Logout must clear the token and the stored user, show the login button again and put the
        // public feed back in the container.
        assertNull(app.getUserPrefs().getToken());
        assertNull(app.getUserManager().getUser().toBlocking().single());
        assertEquals(View.VISIBLE, home.findViewById(R.id.auth_go).getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PubFeedFragment);
        Spinner spinner = home.findViewById(R.id.spinner);
        assertEquals(3, spinner.getCount());
        assertEquals(1, spinner.getSelectedItemPosition()); // Интересные
    }

    @Test
    public void aLogOutWhileHomeIsStoppedShowsThePostsWhenItComesBack() {
        app.getUserPrefs().saveToken(TestServer.login("dmitry@example.com", "dmitry-pass-4"));
        app.getUserManager().reloadUser().toBlocking().single();
        ActivityController<HomeActivity> below = Robolectric.buildActivity(HomeActivity.class).setup();
        // The lower home screen opens its profile and is then stopped with its state saved.
        below.get().switchContent(R.id.auth_user_info);
        Ui.settle();
        below.pause().saveInstanceState(new Bundle()).stop();

        // a second home screen over it, as a shortcut opens one, logs out from its profile
        HomeActivity top = Robolectric.buildActivity(HomeActivity.class).setup().get();
        top.switchContent(R.id.auth_user_info);
        Ui.settle();
        top.getSupportFragmentManager().findFragmentById(R.id.container).getView()
                .findViewById(R.id.profile_logout).performClick();
        Ui.settle();

        // When the lower screen comes back after the logout elsewhere, it must have swapped its
        // profile for the public feed.
        below.restart().resume();
        Ui.settle();
        assertTrue(below.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof PubFeedFragment);
    }

    @Test
    public void theAgreementShowsOnItsAnswerAndAgreeingLetsTheNextCallThrough() {
        // For this account home must show the agreement dialog once it has started.
        app.getUserPrefs().saveToken(TestServer.login("frank@example.com", "frank-pass-6"));
        app.getUserPrefs().saveSelectedFeedType(ru.dalnomex.model.FeedType.SUBSCRIPTION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();

        AgreementDialogFragment agreement = (AgreementDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(AgreementDialogFragment.TAG);
        assertNotNull(agreement);
        // After agreeing, both the header and reloadUser must show the user, and the token must
        // still be stored.
        agreement.getDialog().findViewById(R.id.agreement_agree).performClick();
        Ui.settle();
        assertEquals("frank", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        assertEquals("frank", app.getUserManager().reloadUser().toBlocking().single().getLogin());
        assertNotNull(app.getUserPrefs().getToken());
    }

    @Test
    public void aServerInMaintenanceOpensTheMaintenanceScreen() {
        // With maintenance on, opening the hub screen must start the maintenance activity.
        TestServer.get().setMaintenance(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.switchContent(R.id.menu_hub);
        Ui.settle();
        // The started intent is looked up on the application's shadow, not on home's.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
    }
}
