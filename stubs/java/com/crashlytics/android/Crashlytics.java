/*
 * Plain stand-in for Crashlytics, which can't be had here: it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {

    public static void setString(String key, String value) {
    }

    public static void log(String message) {
    }

    public static void logException(Throwable throwable) {
    }

    public static void setUserName(String name) {
    }
}
