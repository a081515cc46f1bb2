/*
 * Tests of the home-screen widget and the launcher's dynamic shortcuts. Widgets are made through
 * Robolectric's ShadowAppWidgetManager, and shown reads a TextView's text from a widget's current
 * layout. A test logs a user in by taking a token from TestServer and saving it to the user prefs,
 * then fills the widget either with a reload from the user manager or with the update job.
 * Shortcuts are read back from ShortcutManager's dynamic list: shortcut finds one by id, and open
 * builds a HomeActivity from its intent.
 */
package ru.dalnomex.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import ru.dalnomex.R;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.appwidget.AppWidgetUpdateJob;
import ru.dalnomex.appwidget.TMAppWidgetProvider;
import ru.dalnomex.model.User;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.SearchActivity;
import ru.dalnomex.ui.fragment.HubCategoriesFragment;
import ru.dalnomex.ui.fragment.feed.FavouritesFragment;
import ru.dalnomex.ui.fragment.feed.PubFeedFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndShortcutsTest extends AppTest {

    /**
     * Taken anew in setUp, so each test starts with this test's widget manager shadow.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private String shown(int widget, int id) {
        // getViewFor gives the view Robolectric built for the widget's current layout, so this
        // reads what the widget shows after its last update.
        return ((TextView) widgets.getViewFor(widget).findViewById(id)).getText().toString();
    }

    @Test
    public void withAUserTheWidgetShowsTheServersFigures() {
        int widget = widgets.createWidget(TMAppWidgetProvider.class, R.layout.app_widget);
        // The token from logging in on the test server is what makes the app count as logged in as
        // alice.
        app.getUserPrefs().saveToken(TestServer.login("alice@example.com", "alice-pass-1"));
        // Blocks until the reload gives a user, so the widget can be checked right after the
        // settle.
        app.getUserManager().reloadUser().toBlocking().single();
        Ui.settle();

        assertEquals("alice", shown(widget, R.id.user_name));
        // These are the figures the test server holds for alice, shown as text: karma 45.5, rating
        // 120.3, place 15.
        assertEquals("45.5", shown(widget, R.id.karma));
        assertEquals("120.3", shown(widget, R.id.rating));
        assertEquals("15", shown(widget, R.id.place));
        assertEquals(View.GONE, widgets.getViewFor(widget).findViewById(R.id.authorize_button).getVisibility());
    }

    @Test
    public void loggedOutTheWidgetShowsTheLoginButton() {
        int widget = widgets.createWidget(TMAppWidgetProvider.class, R.layout.app_widget);
        // With no saved token the widget offers the login button and hides the karma.
        assertEquals(View.VISIBLE, widgets.getViewFor(widget).findViewById(R.id.authorize_button).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(widget).findViewById(R.id.karma).getVisibility());
    }

    @Test
    public void theUpdateJobReloadsTheUserAndRedraws() {
        app.getUserPrefs().saveToken(TestServer.login("bob@example.com", "bob-pass-2"));
        // A cached user with score 1 in the widget prefs makes the first draw show karma 1.0,
        // which differs from the server's value.
        User stale = new User();
        stale.setLogin("bob");
        stale.setScore(1);
        app.getAppWidgetPrefs().saveUser(stale);
        int widget = widgets.createWidget(TMAppWidgetProvider.class, R.layout.app_widget);
        assertEquals("1.0", shown(widget, R.id.karma));

        // the widget's first draw schedules the reload; its job runs in its window
        Ui.settle();
        // The scheduled reload comes out as a started-service intent naming AppWidgetUpdateJob.
        Intent job = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppWidgetUpdateJob.class.getName(), job.getComponent().getClassName());
        // The service is built from that intent and started with flags 0 and start id 1, which
        // runs the job once.
        Robolectric.buildService(AppWidgetUpdateJob.class, job).create().startCommand(0, 1);
        Ui.settle();
        assertFalse("1.0".equals(shown(widget, R.id.karma)));
        // The expected text is the server's current score, formatted the same way with
        // String.valueOf.
        assertEquals(String.valueOf(app.getUserManager().reloadUser().toBlocking().single().getScore()),
                shown(widget, R.id.karma));
    }

    private static List<String> published() {
        List<String> ids = new ArrayList<>();
        // Each call reads the current dynamic list, so it reflects the latest updateAppShortcuts.
        for (ShortcutInfo shortcut : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(shortcut.getId());
        }
        return ids;
    }

    private static ShortcutInfo shortcut(String id) {
        for (ShortcutInfo shortcut : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (shortcut.getId().equals(id)) {
                return shortcut;
            }
        }
        // Fails the test with the missing shortcut's id as the message.
        throw new AssertionError(id);
    }

    private static HomeActivity open(String id) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shortcut(id).getIntent()).setup().get();
        Ui.settle();
        return home;
    }

    @Test
    public void theFavouritesShortcutIsPublishedOnlyWhenLoggedIn() {
        app.getAppShortcutsManager().updateAppShortcuts();
        // Logged out, three shortcuts are published and favourites is not one of them.
        assertEquals(3, published().size());
        assertFalse(published().contains("habr-favs"));

        app.getUserPrefs().saveToken(TestServer.login("alice@example.com", "alice-pass-1"));
        app.getAppShortcutsManager().updateAppShortcuts();
        // After login the same update adds the favourites shortcut.
        assertTrue(published().contains("habr-favs"));
    }

    @Test
    public void eachShortcutOpensItsContent() {
        app.getUserPrefs().saveToken(TestServer.login("alice@example.com", "alice-pass-1"));
        app.getAppShortcutsManager().updateAppShortcuts();

        assertTrue(open("habr-posts").getSupportFragmentManager().findFragmentById(R.id.container) instanceof PubFeedFragment);
        assertTrue(open("habr-hubs").getSupportFragmentManager().findFragmentById(R.id.container) instanceof HubCategoriesFragment);
        assertTrue(open("habr-favs").getSupportFragmentManager().findFragmentById(R.id.container) instanceof FavouritesFragment);
        // The search shortcut leads through HomeActivity, which then starts SearchActivity.
        HomeActivity search = open("habr-search");
        assertEquals(SearchActivity.class.getName(),
                Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
