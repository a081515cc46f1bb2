/*
 * Schedules a one-off background refresh of the widget's user data through Firebase JobDispatcher,
 * which runs AppWidgetUpdateJob.
 */
package ru.dalnomex.appwidget;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.Trigger;

public class AppWidgetJobUtils {

    /**
     * The execution window is measured in seconds: the job may run as soon as it is scheduled and
     * should run within three seconds.
     */
    private static final int UPDATE_SCHEDULE_MIN = 0;
    private static final int UPDATE_SCHEDULE_MAX = 3;
    private static final String TAG_UPDATE_JOB = "tag_update_app_widget_job_service";

    /**
     * Запланировать загрузку данных с кармой пользователя
     * @param context контекст
     */
    public static void scheduleWidgetUpdate(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        JobTrigger.ExecutionWindowTrigger windowTrigger = Trigger.executionWindow(UPDATE_SCHEDULE_MIN, UPDATE_SCHEDULE_MAX);
        // Every request uses the same fixed tag with setReplaceCurrent(true), so a new request
        // replaces any pending one instead of adding a duplicate.
        Job fetchJob = dispatcher.newJobBuilder()
                .setService(AppWidgetUpdateJob.class)
                .setReplaceCurrent(true)
                .setTag(TAG_UPDATE_JOB)
                .setTrigger(windowTrigger)
                .build();
        // mustSchedule throws if the dispatcher cannot schedule the job, instead of returning a
        // result code.
        dispatcher.mustSchedule(fetchJob);
    }
}
