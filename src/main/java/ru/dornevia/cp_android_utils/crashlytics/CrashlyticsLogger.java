/*
 * Forwards crash-report context to a CrashlyticsAdapter held in one static field, which init sets.
 * setString and setUserName check that field for null, and setString logs to logcat instead when
 * it is missing. logException and logMessage call the adapter directly, so init must run before
 * them. Most methods store a fixed key with one string value through setString.
 */
package ru.dornevia.cp_android_utils.crashlytics;

import android.os.Build;
import android.util.Log;

public class CrashlyticsLogger {
    private final static String TAG = "CrashlyticsLogger";

    /**
     * Every static method shares this field. It stays null until init runs, and a later init call
     * replaces it.
     */
    private static CrashlyticsAdapter crashlyticsAdapter;

    public static void init(CrashlyticsAdapter crashlyticsAdapter) {
        CrashlyticsLogger.crashlyticsAdapter = crashlyticsAdapter;
    }

    public static void logCurrentRequest(String currentRequest) {
        setString("LAST_REQUEST", currentRequest);
    }

    public static void logPreviousRequest(String previousRequest) {
        setString("PREVIOUS_REQUEST", previousRequest);
    }

    public static void logResponseBody(String responseBody){
        setString("RESPONSE_BODY", responseBody);
    }

    /**
     * Unlike the other log methods this one is not static, so it needs a CrashlyticsLogger
     * instance.
     */
    public void logCurrentScreen(String currentScreen) {
        setString("CURRENT_SCREEN", currentScreen);
    }

    public static void logPreviousScreen(String previousScreen) {
        setString("PREVIOUS_SCREEN", previousScreen);
    }

    /**
     * Requires init to have run, because the adapter is used without a null check.
     */
    public static void logException(Throwable throwable) {
        crashlyticsAdapter.logException(throwable);
    }

    public static void logMessage(String message) {
        crashlyticsAdapter.logMessage(message);
    }

    public static void logUserId(String userId) {
        setString("USER_ID", userId);
    }

    /**
     * Builds a brace-wrapped text. For example, category "feed", action "open" and label null give
     * "{category = feed action = open}", and a label is inserted before the closing brace.
     */
    public static void logLastAnalyticsEvent(String category, String action, String label) {
        String analyticsString = "{category = " + category + " action = " + action;
        if (label != null) {
            analyticsString += " label = " + label + "}";
        } else {
            analyticsString += "}";
        }

        setString("LAST_ANALYTICS_EVENT", analyticsString);
    }

    public static void setUserName(String userName) {
        if (crashlyticsAdapter != null) {
            crashlyticsAdapter.setUserName(userName);
        }
    }

    public static void logDeviceParams(){
        logOSVersion();
        logManufacturer();
        logDeviceModel();
    }

    public static void logOSVersion(){
        // RELEASE carries the version string, e.g. "9", and SDK_LEVEL the API level.
        setString("ANDROID_VERSION", Build.VERSION.RELEASE);
        setString("SDK_LEVEL", String.valueOf(Build.VERSION.SDK_INT));
    }

    public static void logManufacturer(){
        setString("MANUFACTURER", Build.MANUFACTURER);
    }

    public static void logDeviceModel(){
        setString("DEVICE_MODEL", Build.MODEL);
    }

    /**
     * Every key/value write goes through here. Without an adapter the pair is written to logcat at
     * error level.
     */
    private static void setString(String key, String value) {
        if (crashlyticsAdapter != null) {
            crashlyticsAdapter.setString(key, value);
        } else {
            Log.e(TAG, "crashlytics adapter == null key = " + key + " value = " + value);
        }
    }

    /**
     * Contract that an implementation passed to init must fulfil.
     */
    public interface CrashlyticsAdapter {
        void setString(String key, String value);

        void logException(Throwable throwable);

        void logMessage(String message);

        void setUserName(String userName);
    }
}
