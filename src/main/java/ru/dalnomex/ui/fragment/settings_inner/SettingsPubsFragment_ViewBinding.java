/*
 * Looks up the three views of SettingsPubsFragment by id in the inflated layout, assigns them to
 * its fields, and clears them again on unbind. Construction fails if any view is missing or has
 * another type. unbind works once per binding; a second call throws IllegalStateException.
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

public class SettingsPubsFragment_ViewBinding<T extends SettingsPubsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingsPubsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted text names the field in that message.
    target.mSpinnerFont = Utils.findRequiredViewAsType(source, R.id.sFont, "field 'mSpinnerFont'", Spinner.class);
    target.mSpinnerFontSize = Utils.findRequiredViewAsType(source, R.id.sFontSize, "field 'mSpinnerFontSize'", Spinner.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.wvPreview, "field 'mPreview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this guard rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpinnerFont = null;
    target.mSpinnerFontSize = null;
    target.mPreview = null;

    this.target = null;
  }
}
