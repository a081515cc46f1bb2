/*
 * Holds a banner ad row. ButterKnife binds the banner view, then bind passes the item and that
 * view to an optional binder. The binder may come from the constructor or be replaced later
 * through setBinder. Binding happens at most once per holder, so once a binder has run, later
 * items are ignored even if the binder changes. While the binder is null, bind does nothing and
 * leaves the holder unbound.
 */
package ru.dalnomex.ui.adapter.ad;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.jetbrains.annotations.Nullable;

import ru.dornevia.cp_android_utils.recycler.ViewHolder;
import ru.dalnomex.R;

public class BannerAdViewHolder extends ViewHolder<BannerAdItem> {

    @BindView(R.id.banner_view)
    PublisherAdView bannerAdView;

    @Nullable
    private BannerAdViewHolder.BannerViewBinder binder;
    /**
     * Set only after a binder has actually run, so a holder reused for another banner position
     * keeps the first banner it loaded.
     */
    private boolean isBound = false;

    public void setBinder(@Nullable BannerViewBinder binder) {
        this.binder = binder;
    }

    public BannerAdViewHolder(View itemView,
                              @Nullable BannerViewBinder binder) {
        super(itemView);
        this.binder = binder;
    }

    @Override
    public void bind(BannerAdItem item) {
        if (isBound || binder == null) {
            return;
        }

        binder.bindBanner(item, bannerAdView);
        isBound = true;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this, itemView);
    }

    public interface BannerViewBinder {
        void bindBanner(BannerAdItem item, PublisherAdView bannerView);
    }


}
