/*
 * Puts two analytics services behind one app-scoped object. The constructor starts the Flurry
 * agent and builds a single Google Analytics tracker. After that, activities report session start
 * and stop to Flurry, custom events go to Flurry, and screen views go to the Crashlytics log and
 * to the tracker.
 */
package ru.dalnomex.analytics;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.crashlytics.CrashlyticsLogger;
import ru.dalnomex.R;
import ru.dalnomex.di.retention.PerApp;

/**
 * Трекер аналитики для сбора статистики.
 *
 */
@PerApp
public class HabrAnalytics {

    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    private GoogleAnalytics googleAnalytics;
    /**
     * Set once in the constructor; trackGAPageView still checks it for null before use.
     */
    private Tracker tracker;

    @Inject
    public HabrAnalytics(Context context) {
        FlurryAgent.init(context, FLURRY_KEY);

        googleAnalytics = GoogleAnalytics.getInstance(context);
        // Hits are held locally and sent in batches every 30 seconds instead of one at a time.
        googleAnalytics.setLocalDispatchPeriod(30);
        tracker = googleAnalytics.newTracker(context.getResources().getString(R.string.ga_trackingId));
        // Exception reporting, advertising ID collection and automatic activity tracking are all
        // turned on for this tracker.
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Call this together with onStop for the same activity, so that Flurry can open and then close
     * its session.
     */
    public void onStart(Activity activity) {
        FlurryAgent.onStartSession(activity);
    }

    public void onStop(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }

    /**
     * A null params map logs only the event key; otherwise the key is logged together with the
     * parameters.
     */
    public void trackFlurryEvent(String key, Map<String, String> params) {
        if (params == null) {
            FlurryAgent.logEvent(key);
        } else {
            FlurryAgent.logEvent(key, params);
        }
    }

    public void trackGAPageView(String screenName) {
        // The screen name goes to the Crashlytics log before the tracker check, so it is recorded
        // even when there is no tracker.
        CrashlyticsLogger.logPreviousScreen(screenName);
        if (tracker != null) {
            tracker.setScreenName(screenName);
        }
    }
}
