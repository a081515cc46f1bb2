/*
 * Wraps a Facebook NativeAd as a recycler list item whose view type is the ad layout resource id,
 * so lists can pick the matching layout.
 */
package ru.dalnomex.ui.adapter.ad;

import com.facebook.ads.NativeAd;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;

public class AdItem extends Item {

    public static final int VIEW_TYPE_AD = R.layout.item_ad;

    public NativeAd nativeAd;

    /**
     * nativeAd stays null until setNativeAd is called.
     */
    public AdItem() {
    }

    public AdItem(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_AD;
    }
}
