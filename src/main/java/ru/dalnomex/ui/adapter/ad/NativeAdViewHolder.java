/*
 * Row holder for native ads: once ButterKnife has bound the ad widget, each bind hands the item's
 * ad, which may be null, to that widget.
 */
package ru.dalnomex.ui.adapter.ad;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dalnomex.R;
import ru.dalnomex.ui.widget.AdView;

public class NativeAdViewHolder extends ViewHolder<NativeAdItem> {

    @BindView(R.id.ad_view)
    AdView adView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NativeAdItem item) {
        // Unlike the banner holder, this runs on every bind, so a reused row shows the newly bound
        // item's ad.
        adView.setAd(item.nativeAd);
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }

}
