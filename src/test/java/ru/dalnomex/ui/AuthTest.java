package ru.dalnomex.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import ru.dalnomex.HabrApp;
import ru.dalnomex.R;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.di.AppComponent;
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
public class AuthTest {

    private AppComponent app;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        app = ((HabrApp) RuntimeEnvironment.getApplication()).appComponent();
        app.getStatePrefs().saveTourShown(true);
        // the user that an earlier test stored
        new ru.dalnomex.data.impl.UserDAOImpl().removeUser().toBlocking().single();
    }

    @After
    public void tearDown() {
        TestServer.get().setMaintenance(false);
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        Ui.settle();
        return controller;
    }

    private static AuthActivity login(String email, String password) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.auth_email)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_password)).setText(password);
        auth.findViewById(R.id.auth_login).performClick();
        Ui.settle();
        return auth;
    }

    @Test
    public void loginShowsTheUserInTheDrawersHeader() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Ui.settle();
        home.get().findViewById(R.id.auth_go).performClick();
        AuthActivity auth = next(home.get(), AuthActivity.class).get();
        ((EditText) auth.findViewById(R.id.auth_email)).setText("alice@example.com");
        ((EditText) auth.findViewById(R.id.auth_password)).setText("alice-pass-1");
        auth.findViewById(R.id.auth_login).performClick();
        Ui.settle();
        assertTrue(auth.isFinishing());

        home.pause().resume();
        Ui.settle();
        assertEquals("alice", ((TextView) home.get().findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.GONE, home.get().findViewById(R.id.auth_go).getVisibility());
    }

    @Test
    public void aWrongPasswordAndAnEmptyFieldShowTheirMessagesAndLogNobodyIn() {
        AuthActivity empty = login("", "anything");
        assertEquals(empty.getString(R.string.auth_empty_email),
                ((EditText) empty.findViewById(R.id.auth_email)).getError().toString());

        AuthActivity wrong = login("alice@example.com", "wrong");
        TextView error = wrong.findViewById(R.id.auth_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(error.getText().toString().isEmpty());
        assertFalse(wrong.isFinishing());
        assertNull(app.getUserPrefs().getToken());
    }

    @Test
    public void theOAuthRedirectWithATokenLogsIn() {
        String token = TestServer.login("bob@example.com", "bob-pass-2");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        OAuthTMIDActivity.runActivityForResult(auth, "http://127.0.0.1:1/auth/o/login/", 1);
        OAuthTMIDActivity oauth = next(auth, OAuthTMIDActivity.class).get();

        WebView webView = oauth.findViewById(R.id.oauth_web_view);
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://redirect.example#access_token=" + token + "&token_type=bearer");
        assertTrue(oauth.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(oauth).getResultCode());
        assertEquals(token, app.getUserPrefs().getToken());
        assertEquals("bob", app.getUserManager().reloadUser().toBlocking().single().getLogin());
    }

    @Test
    public void theProfileShowsTheUserAndLogOutClearsIt() {
        app.getUserPrefs().saveToken(TestServer.login("dmitry@example.com", "dmitry-pass-4"));
        app.getUserManager().reloadUser().toBlocking().single();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();
        home.findViewById(R.id.auth_user_info).performClick();
        Ui.settle();

        ProfileFragment profile = (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        View view = profile.getView();
        assertEquals("dmitry", ((TextView) view.findViewById(R.id.profile_login)).getText().toString());
        assertEquals("Дмитрий Орлов", ((TextView) view.findViewById(R.id.profile_name)).getText().toString());

        view.findViewById(R.id.profile_logout).performClick();
        Ui.settle();
        assertNull(app.getUserPrefs().getToken());
        assertNull(app.getUserManager().getUser().toBlocking().single());
        assertEquals(View.VISIBLE, home.findViewById(R.id.auth_go).getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PubFeedFragment);
    }

    @Test
    public void theAgreementShowsOnItsAnswerAndAgreeingLetsTheNextCallThrough() {
        app.getUserPrefs().saveToken(TestServer.login("frank@example.com", "frank-pass-6"));
        app.getUserPrefs().saveSelectedFeedType(ru.dalnomex.model.FeedType.SUBSCRIPTION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.settle();

        AgreementDialogFragment agreement = (AgreementDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(AgreementDialogFragment.TAG);
        assertNotNull(agreement);
        agreement.getDialog().findViewById(R.id.agreement_agree).performClick();
        Ui.settle();
        assertEquals("frank", app.getUserManager().reloadUser().toBlocking().single().getLogin());
        assertNotNull(app.getUserPrefs().getToken());
    }

    @Test
    public void aServerInMaintenanceOpensTheMaintenanceScreen() {
        TestServer.get().setMaintenance(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.switchContent(R.id.menu_hub);
        Ui.settle();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
    }
}
