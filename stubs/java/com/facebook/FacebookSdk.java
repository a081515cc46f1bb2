/*
 * Plain stand-in for the Facebook SDK's FacebookSdk. The served SDK needs an app id that the
 * project doesn't have and reports to Facebook's servers, which no machine here reaches, so this
 * one stands in: it sends nothing and calls back at once.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        callback.onInitialized();
    }
}
