/*
 * Keeps a registry of created activities, keyed by their hashCode, by registering lifecycle
 * callbacks with the application in the constructor. An activity is added when it is created,
 * unless its key is already present, and removed when it is destroyed. Each entry holds only a
 * soft reference, so the registry does not by itself keep an activity alive.
 */
package ru.dalnomex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.lang.ref.SoftReference;

public class ActivitiesManager {

    private final SparseArray<ActivityWrapper> mActivities = new SparseArray<>();

    private final Application.ActivityLifecycleCallbacks mCallBacks = new ActivityLifecycleCallbacksAdapter() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            final int hashCode = activity.hashCode();
            // A second activity with an equal hashCode is not stored, and destroying either one
            // removes the shared entry.
            if (mActivities.get(hashCode) == null) {
                mActivities.put(hashCode, new ActivityWrapper(activity));
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            final int hashCode = activity.hashCode();
            if (mActivities.get(hashCode) != null) {
                mActivities.remove(hashCode);
            }
        }
    };

    public ActivitiesManager(Application application) {
        application.registerActivityLifecycleCallbacks(mCallBacks);
    }

    private static class ActivityWrapper {

        private final SoftReference<Activity> mReference;

        private ActivityWrapper(Activity activity) {
            mReference = new SoftReference<>(activity);
        }

        private Activity getActivity() {
            return mReference.get();
        }
    }
}
