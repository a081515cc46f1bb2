/*
 * List entry carrying a native ad for the native ad row layout. The ad may be passed at
 * construction or set later, and stays null after the no-argument constructor until it is set.
 */
package ru.dalnomex.ui.adapter.ad;

import com.facebook.ads.NativeAd;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;

public class NativeAdItem extends Item {

    public static final int VIEW_TYPE_AD = R.layout.item_ad_native;

    public NativeAd nativeAd;

    public NativeAdItem() {
    }

    public NativeAdItem(NativeAd nativeAd) {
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
