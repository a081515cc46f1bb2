/*
 * Marks a list position as a banner ad; its view type is the banner item layout's resource id.
 */
package ru.dalnomex.ui.adapter.ad;

import ru.dornevia.cp_android_utils.recycler.Item;
import ru.dalnomex.R;

public class BannerAdItem extends Item {

    public static final int VIEW_TYPE_AD = R.layout.item_ad_banner;

    @Override
    public int getViewType() {
        return VIEW_TYPE_AD;
    }
}
