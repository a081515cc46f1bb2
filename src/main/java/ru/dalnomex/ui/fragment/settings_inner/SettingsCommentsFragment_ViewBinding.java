/*
 * Connects the comment settings fragment's three annotated view fields to views in the inflated
 * layout and clears them again on unbind. The constructor throws if a required view is missing or
 * has a different type. unbind may run only once, because it nulls the target and a second call
 * then throws.
 */
package ru.dalnomex.ui.fragment.settings_inner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class SettingsCommentsFragment_ViewBinding<T extends SettingsCommentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingsCommentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSpinnerFont = Utils.findRequiredViewAsType(source, R.id.sFont, "field 'mSpinnerFont'", Spinner.class);
    target.mSpinnerFontSize = Utils.findRequiredViewAsType(source, R.id.sFontSize, "field 'mSpinnerFontSize'", Spinner.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.wvPreview, "field 'mPreview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mSpinnerFont = null;
    target.mSpinnerFontSize = null;
    target.mPreview = null;

    this.target = null;
  }
}
