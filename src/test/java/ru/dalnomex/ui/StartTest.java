/*
 * Tests of the cold start: launch builds the SplashActivity from the package's launcher intent,
 * and home takes the activity that the splash started, checks that it is HomeActivity and that the
 * splash is finishing, and builds it. The test server is made once for the class, and its
 * blocking-update flag is cleared after every test so that one test's setting does not reach the
 * next. The tests cover the logged-out drawer, a tour dialog that appears only on the first start,
 * and a blocking update that keeps the app at the splash.
 */
package ru.dalnomex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import ru.dalnomex.R;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.SplashActivity;
import ru.dalnomex.ui.fragment.tour.TourDialogFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Called so that the shared server exists before the first launch; the returned value is
        // not used.
        TestServer.get();
    }

    @After
    public void tearDown() {
        TestServer.get().setBlockingUpdate(false);
    }

    private static SplashActivity launch() {
        // The intent a launcher would use, so the start follows the same route a user's tap does.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Ui.settle();
        return splash;
    }

    private static HomeActivity home(SplashActivity splash) {
        // Robolectric hands back and removes the next started intent, or null if the splash
        // started nothing.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the splash's own intent, so any extras it set reach HomeActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Ui.settle();
        return home;
    }

    @Test
    public void launcherLeadsToHomeWithItsDrawer() {
        HomeActivity home = home(launch());

        Menu menu = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
        assertTrue(menu.findItem(R.id.menu_pub).isVisible());
        assertTrue(menu.findItem(R.id.menu_hub).isVisible());
        assertTrue(menu.findItem(R.id.menu_settings).isVisible());
        // logged out: no favourites, the header asks to log in
        assertFalse(menu.findItem(R.id.menu_fav).isVisible());
        assertEquals(View.VISIBLE, home.findViewById(R.id.auth_go).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.auth_user_info).getVisibility());
        // A fragment in the container shows that the drawer's default content was loaded.
        assertNotNull(home.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void tourShowsOnTheFirstStartOnly() {
        HomeActivity first = home(launch());
        TourDialogFragment tour = (TourDialogFragment) first.getSupportFragmentManager()
                .findFragmentByTag(TourDialogFragment.FRAGMENT_TAG);
        assertNotNull(tour);
        // Closing the tour must remove its fragment, checked by tag just below.
        tour.getView().findViewById(R.id.btnCloseTour).performClick();
        Ui.settle();
        assertNull(first.getSupportFragmentManager().findFragmentByTag(TourDialogFragment.FRAGMENT_TAG));

        // A second launch in the same test: whatever the first start recorded about the tour must
        // keep it from showing again.
        HomeActivity second = home(launch());
        assertNull(second.getSupportFragmentManager().findFragmentByTag(TourDialogFragment.FRAGMENT_TAG));
    }

    @Test
    public void blockingUpdateWarningStopsAtTheSplash() {
        TestServer.get().setBlockingUpdate(true);
        SplashActivity splash = launch();

        // No activity is started, so the app stays at the splash.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        // The splash shows the support-library AlertDialog, hence this cast instead of the
        // platform type.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.settle();
        // Confirming the warning finishes the splash instead of moving on.
        assertTrue(splash.isFinishing());
    }
}
