package ru.dalnomex;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Lets the main thread run what the app's background work hands it, its clock running on.
 */
public final class Ui {

    private Ui() {
    }

    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
