/*
 * Stores the API version in the KV preference store, only ever raising it, and answers feature
 * checks against the 1.1 threshold.
 */
package ru.dalnomex.utils;

import android.content.Context;

import ru.dalnomex.storage.KV;

public class APIVersion {

    public static void set(Context context, float version) {
        // Default 0 marks no stored version, which the notice condition below relies on.
        final float pervVersion = get(context, 0f);
        if (pervVersion < version)
            KV.getInstance(context).putFloat("pref_api_version", version);
        // Moving to API 1.1 from 1.0, or from a fresh version after the tour, flags the "no megamozg" notice
        if (pervVersion == 1f && version == 1.1f
                || pervVersion == 0f && version == 1.1f && KV.getInstance(context).getBoolean("pref_app_tour_had_been_shown", false)) {
            KV.getInstance(context).putBoolean("pref_need_to_show_no_megamozg", true);
        }
    }

    public static float get(Context context) {
        // Readers see 1.0 when nothing is stored, so a fresh install allows megamozg until set
        // raises the version.
        return get(context, 1.0f);
    }

    private static float get(Context context, float def) {
        return KV.getInstance(context).getFloat("pref_api_version", def);
    }

    public static boolean isMegamozgAvailable(Context context) {
        return get(context) < 1.1f;
    }

    public static boolean isHabrahabrFlowsAvailable(Context context) {
        return get(context) >= 1.1f;
    }
}
