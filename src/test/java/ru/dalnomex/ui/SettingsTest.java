/*
 * Robolectric tests that open the settings screens through the drawer of a HomeActivity, change
 * spinners and checkbox rows there, and then check two things: that SettingsPrefs reads back the
 * new values, and that screens built afterwards use them. settingsScreen opens one settings
 * sub-screen. postPage opens a post from a fresh HomeActivity and returns the HTML its WebView was
 * given. Each click or selection is followed by Ui.settle before anything is read back.
 */
package ru.dalnomex.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import ru.dalnomex.R;
import ru.dalnomex.Ui;
import ru.dalnomex.model.Font;
import ru.dalnomex.model.FontSize;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.storage.SettingsPrefs;
import ru.dalnomex.ui.activity.CommentsActivity;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.PostActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * Fetched from the app before each test and only read by the assertions, never written by the
     * tests themselves.
     */
    private SettingsPrefs settings;

    @Before
    public void setUp() {
        settings = app.getSettingsPrefs();
    }

    /**
     * The settings item of the drawer, then one of its screens.
     */
    private static HomeActivity settingsScreen(int item) {
        // Each call builds a new HomeActivity, so no screen state carries over between calls or
        // tests.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.switchContent(R.id.menu_settings);
        Ui.settle();
        // item is the id of a row on the settings screen, such as R.id.settings_pubs; the
        // sub-screen it opens is then searched through the same activity.
        home.findViewById(item).performClick();
        Ui.settle();
        return home;
    }

    /**
     * Opens post postId as if from the feed and returns the data of the last loadDataWithBaseURL
     * call on its WebView, which is the page that tests search for CSS and image paths.
     */
    private static String postPage(long postId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PostActivity.runActivity(home, postId, PostOpenFrom.FEED);
        PostActivity post = next(home, PostActivity.class);
        return Shadows.shadowOf((WebView) post.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void postFontAndSizeAreKeptAndUsedByThePost() {
        // The spinners are set by enum ordinal, so their entries must be listed in Font and
        // FontSize declaration order for the right choice to be picked.
        HomeActivity home = settingsScreen(R.id.settings_pubs);
        ((Spinner) home.findViewById(R.id.sFont)).setSelection(Font.GEORGIA.ordinal());
        ((Spinner) home.findViewById(R.id.sFontSize)).setSelection(FontSize.FONT_20.ordinal());
        Ui.settle();
        assertEquals(Font.GEORGIA, settings.getPubFont());
        assertEquals(FontSize.FONT_20, settings.getPubFontSize());

        String page = postPage(2);
        // The page's style must carry the 20 px size and the Georgia family together, in that
        // order, so a change in either the CSS wording or the mapping fails here.
        assertTrue(page.contains("font-size: 20px; font-family: Georgia"));
    }

    @Test
    public void commentFontAndSizeAreKeptAndUsedByTheComments() {
        HomeActivity home = settingsScreen(R.id.settings_comments);
        ((Spinner) home.findViewById(R.id.sFont)).setSelection(Font.COURIER.ordinal());
        ((Spinner) home.findViewById(R.id.sFontSize)).setSelection(FontSize.FONT_22.ordinal());
        Ui.settle();
        assertEquals(Font.COURIER, settings.getCommentFont());
        assertEquals(FontSize.FONT_22, settings.getCommentFontSize());

        CommentsActivity.runActivity(home, 2);
        CommentsActivity comments = next(home, CommentsActivity.class);
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        TextView text = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
        // Converts 22 sp to pixels with the comments screen's own display metrics, so the check
        // holds at any density; at a scaled density of 1.0 this is 22 px, at 2.0 it is 44 px.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, comments.getResources().getDisplayMetrics());
        assertEquals(sp, text.getTextSize(), 0.01f);
    }

    @Test
    public void loadingChoicesAreKeptAndChangeWhatLoadsOffWiFi() {
        // a mobile network, not Wi-Fi
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, type, subtype, availability and state: a connected
        // mobile network, so the options that wait for Wi-Fi take effect.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // Before any setting changes, post 1's page holds image paths, so images load on mobile by
        // default.
        assertTrue(postPage(1).contains("static/img"));
        HomeActivity home = settingsScreen(R.id.settings_content_loading);
        // a tap at a time: the rows' clicks are debounced until the next frame
        tap(home, R.id.cbContentWiFiLayout);
        tap(home, R.id.cbCommentMainLayout);
        tap(home, R.id.cbCommentWiFiLayout);
        // Each of the three rows started unticked, and one tap on each turned its setting on.
        assertTrue(settings.isMediaOnlyWifi());
        assertTrue(settings.needLoadCommentsWithPub());
        assertTrue(settings.isCommentsOnlyWifi());

        // images wait for Wi-Fi, and so do the comments that would load with the post
        new ru.dalnomex.data.impl.CommentDAOImpl().removeCommentsByPostId(5).toBlocking().single();
        // Post 5's comments were deleted just before, so any comments found afterwards must have
        // been loaded by opening the post.
        String page = postPage(5);
        assertFalse(page.contains("static/img"));
        // With images held back for Wi-Fi, post 1 shows the placeholder image in their place.
        assertTrue(postPage(1).contains("ic_placeholder_image"));
        // Comments are to load with the post but only on Wi-Fi, so on mobile none were fetched.
        assertTrue(new ru.dalnomex.data.impl.CommentDAOImpl().getCommentsByPostId(5).toBlocking().single().isEmpty());

        // Clears only the Wi-Fi condition; loading comments with the post stays on, so the next
        // open of post 5 should fetch them.
        tap(home, R.id.cbCommentWiFiLayout);
        assertFalse(settings.isCommentsOnlyWifi());
        postPage(5);
        Ui.settle();
        assertFalse(new ru.dalnomex.data.impl.CommentDAOImpl().getCommentsByPostId(5).toBlocking().single().isEmpty());
    }

    /**
     * Clicks one view and settles, so every toggle is a separate step.
     */
    private static void tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        Ui.settle();
    }

    @Test
    public void aDrawerChoiceLeavesTheSettingsScreensBehind() {
        HomeActivity home = settingsScreen(R.id.settings_pubs);
        // Leaving for the hubs while a settings sub-screen is open, then pressing back once, must
        // finish the activity rather than return to the settings.
        home.switchContent(R.id.menu_hub);
        Ui.settle();
        home.onBackPressed();
        Ui.settle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        HomeActivity home = settingsScreen(R.id.settings_about);
        TextView version = home.findViewById(R.id.tvVersion);
        // The shown version must contain the app's version name.
        assertTrue(version.getText().toString().contains("6.0.0"));
    }
}
