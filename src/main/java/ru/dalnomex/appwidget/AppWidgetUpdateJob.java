/*
 * Job service that the dispatcher runs to refresh the widget. It fetches the signed-in user's
 * profile, saves it to the widget preferences, and then broadcasts a widget update so the provider
 * redraws from the saved values. Dependencies come from the app component in onCreate, which the
 * framework calls before onStartJob.
 */
package ru.dalnomex.appwidget;

import android.content.Context;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.HabrApp;
import ru.dalnomex.storage.AppWidgetPrefs;

import rx.Subscription;

import timber.log.Timber;

public class AppWidgetUpdateJob extends JobService {

    private AppWidgetPrefs widgetPrefs;
    private AppWidgetUserManager widgetUserManager;
    private Subscription userUpdateSubscription;

    @Override
    public void onCreate() {
        Context applicationContext = getApplicationContext();
        if (applicationContext instanceof HabrApp) {
            HabrApp application = (HabrApp) applicationContext;
            widgetPrefs = application.appComponent().getAppWidgetPrefs();
            widgetUserManager = application.appComponent().getAppWidgetUserManager();
        }
    }

    @Override
    public boolean onStartJob(JobParameters job) {
        // Any earlier fetch that is still running is cancelled, so only the latest result is
        // saved.
        Rx.safeUnsubscribe(userUpdateSubscription);
        userUpdateSubscription = widgetUserManager.reloadUser()
                .subscribe(user -> {
                    widgetPrefs.saveUser(user);
                    // The user must be saved before the update broadcast, because the provider
                    // reads the user fields from these preferences.
                    TMAppWidgetProvider.updateAppWidget(getApplicationContext());
                }, Timber::e);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Cancels the fetch when the dispatcher stops the job; returning false asks the dispatcher
        // not to retry it.
        Rx.safeUnsubscribe(userUpdateSubscription);
        return false;
    }
}
