/*
 * A tap on a widget stat redraws the widget at once from saved data and schedules a fresh profile
 * fetch, whose result triggers a second redraw.
 */
package ru.dalnomex.appwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppWidgetUserClickReceiver extends BroadcastReceiver {

    public static final String ACTION_USER_CLICK =
            "ru.dalnomex.appwidget.AppWidgetUserClickReceiver.ACTION_USER_CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        TMAppWidgetProvider.updateAppWidget(context);
        AppWidgetJobUtils.scheduleWidgetUpdate(context);
    }
}
