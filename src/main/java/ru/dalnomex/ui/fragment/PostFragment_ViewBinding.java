/*
 * Fills PostFragment's WebView, footer and empty-state fields from the inflated layout, and in
 * unbind nulls them and drops the target, so a second unbind throws.
 */
package ru.dalnomex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.PostFooterView;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;

public class PostFragment_ViewBinding<T extends PostFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PostFragment_ViewBinding(T target, View source) {
    this.target = target;

    // All three ids must be in source with these types, or the lookup throws at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", PostFooterView.class);
    target.zeroData = Utils.findRequiredViewAsType(source, R.id.zero_data, "field 'zeroData'", RelativeLayoutEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    // Once this runs footer is null, which is why PostFragment.onLoaded tests it: a page can
    // finish loading after the view is gone.
    target.footer = null;
    target.zeroData = null;

    this.target = null;
  }
}
