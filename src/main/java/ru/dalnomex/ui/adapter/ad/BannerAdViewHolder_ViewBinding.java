/*
 * Looks up banner_view in the row and stores it in the holder's field; unbind clears that field
 * and drops the held target.
 */
package ru.dalnomex.ui.adapter.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import ru.dalnomex.R;

public class BannerAdViewHolder_ViewBinding<T extends BannerAdViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BannerAdViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming the field if the layout lacks banner_view or that view has
    // another type.
    target.bannerAdView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerAdView'", PublisherAdView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so any second call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerAdView = null;

    this.target = null;
  }
}
