/*
 * Plain stand-in for the Facebook Audience Network's NativeAdsManager (an ad service, not rebuilt
 * here). A load hands its listener, on the main thread, as many placeholder ads as were asked for.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final int count;
    private Listener listener;
    private int loaded;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = count;
            next = 0;
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded > 0;
    }

    public int getUniqueNativeAdCount() {
        return loaded;
    }

    /**
     * The next placeholder ad of the load, or null when they are all handed out.
     */
    public NativeAd nextNativeAd() {
        if (next >= loaded) {
            return null;
        }
        next++;
        return new NativeAd();
    }
}
