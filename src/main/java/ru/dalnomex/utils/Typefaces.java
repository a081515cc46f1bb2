package ru.dalnomex.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Typefaces from the app's assets (fonts/NAME.ttf), each read once and kept.
 */
public class Typefaces {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * null when the asset can't be read; a TextView then keeps its default typeface.
     */
    public static Typeface get(Context context, String name) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(name)) {
                try {
                    CACHE.put(name, Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf"));
                } catch (Exception e) {
                    Timber.e(e, "could not get typeface %s", name);
                    return null;
                }
            }
            return CACHE.get(name);
        }
    }
}
