/*
 * Plain stand-in for Flurry Analytics' FlurryAgent. The served Flurry (12.13.0) no longer has
 * init(Context, String), which HabrAnalytics calls, so this one stands in: it sends nothing.
 */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public class FlurryAgent {

    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
