/*
 * Plain stand-in for Fabric (Crashlytics' host), which can't be had here. It keeps nothing and
 * sends nothing; it only says whether it was started.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static boolean initialized;

    public static Fabric with(Fabric fabric) {
        initialized = true;
        return fabric;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}
