/*
 * Binds the row's ad_view, which must be an AdView, into the holder and clears it again on unbind.
 * A second unbind throws because the first one nulls the target.
 */
package ru.dalnomex.ui.adapter.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.AdView;

public class NativeAdViewHolder_ViewBinding<T extends NativeAdViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NativeAdViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The holder's field is cleared before the target reference, so the holder no longer points at
    // the row's view.
    target.adView = null;

    this.target = null;
  }
}
