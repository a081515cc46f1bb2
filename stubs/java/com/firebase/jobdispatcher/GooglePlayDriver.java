/*
 * Replacement for Firebase JobDispatcher's GooglePlayDriver (not to be had here): it runs each
 * job on Android's own main-thread Handler at the start of its window, by starting the job's
 * service with the job's tag. A job with replaceCurrent replaces the pending one of its tag.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    void schedule(Job job) {
        Runnable pending = PENDING.get(job.getTag());
        if (pending != null) {
            if (!job.isReplaceCurrent()) {
                return;
            }
            HANDLER.removeCallbacks(pending);
        }
        Runnable run = () -> {
            PENDING.remove(job.getTag());
            context.startService(new Intent(context, job.getService()).putExtra(JobService.EXTRA_TAG, job.getTag()));
        };
        PENDING.put(job.getTag(), run);
        HANDLER.postDelayed(run, job.getTrigger().getWindowStart() * 1000L);
    }
}
