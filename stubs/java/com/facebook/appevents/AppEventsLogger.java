/*
 * Plain stand-in for the Facebook SDK's AppEventsLogger (see com/facebook/FacebookSdk.java): it
 * sends nothing.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
