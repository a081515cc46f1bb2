/*
 * Plain stand-in for Stetho (a debugging bridge to desktop Chrome), which can't be had here.
 */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    public static void initializeWithDefaults(Context context) {
    }
}
