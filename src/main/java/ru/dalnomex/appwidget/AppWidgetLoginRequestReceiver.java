/*
 * Handles the broadcast from the widget's authorize button by opening an app activity. It opens
 * the splash screen when an update warning blocks the app, and the auth screen otherwise.
 */
package ru.dalnomex.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.dalnomex.HabrApp;
import ru.dalnomex.ui.activity.AuthActivity;
import ru.dalnomex.ui.activity.SplashActivity;

public class AppWidgetLoginRequestReceiver extends BroadcastReceiver {

    public static final String ACTION_AUTH_IS_REQUESTED_FROM_WIDGET =
            "ru.dalnomex.appwidget.AppWidgetLoginRequestReceiver.ACTION_AUTH_IS_REQUESTED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Context applicationContext = context.getApplicationContext();
        // The dependency graph is reached through HabrApp, so with any other application object
        // the broadcast is ignored.
        if (applicationContext instanceof HabrApp) {
            HabrApp application = (HabrApp) applicationContext;

            Intent authIntent;
            if (application.appComponent().getUpdateWarningManager().isAppBlockedByWarning()) {
                authIntent = new Intent(application, SplashActivity.class);
            } else {
                authIntent = new Intent(application, AuthActivity.class);
            }
            // NEW_TASK is required to start an activity from the application context. SINGLE_TOP
            // and REORDER_TO_FRONT bring back an existing instance instead of stacking a new copy.
            authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            application.startActivity(authIntent);
        }
    }
}
