/*
 * Checks whether any installed activity can handle an intent, so a caller can avoid starting one
 * that has no handler.
 */
package ru.dornevia.cp_android_utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentUtils {

    public static boolean isActivityValid(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }

        // The query runs with no extra flags. A null or empty result counts as no handler and
        // returns false.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);

        return resolveInfoList != null && resolveInfoList.size() > 0;
    }

}
