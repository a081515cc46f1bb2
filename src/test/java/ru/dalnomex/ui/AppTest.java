package ru.dalnomex.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ru.dalnomex.HabrApp;
import ru.dalnomex.TestServer;
import ru.dalnomex.Ui;
import ru.dalnomex.di.AppComponent;

import static org.junit.Assert.assertEquals;

/**
 * What the screen tests share: the stand-in server, the app's component with the tour already
 * shown, and the screen that an activity starts.
 */
public abstract class AppTest {

    protected AppComponent app;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void startApp() {
        app = ((HabrApp) RuntimeEnvironment.getApplication()).appComponent();
        app.getStatePrefs().saveTourShown(true);
    }

    /**
     * The screen that the intent started by the activity leads to, through the manifest.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next.getComponent() == null) {
            next.setComponent(next.resolveActivity(from.getPackageManager()));
        }
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        Ui.settle();
        return activity;
    }
}
