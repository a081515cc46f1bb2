/*
 * Shows an AdItem's native ad in a list row: bindViews fills the adView field through ButterKnife,
 * and bind then hands it the item's ad, so bindViews must run first.
 */
package ru.dalnomex.ui.adapter.ad;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dalnomex.R;
import ru.dalnomex.ui.widget.AdView;

public class AdViewHolder extends ViewHolder<AdItem> {

    @BindView(R.id.ad_view)
    AdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AdItem item) {
        adView.setAd(item.nativeAd);
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }
}
