/*
 * Binds SpoilerFragment's single WebView at construction and clears it in unbind; unbinding a
 * second time throws, since the first call drops the target.
 */
package ru.dalnomex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class SpoilerFragment_ViewBinding<T extends SpoilerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpoilerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if R.id.web_view is missing from source or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
