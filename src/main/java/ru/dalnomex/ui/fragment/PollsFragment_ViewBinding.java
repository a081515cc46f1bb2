/*
 * Puts PollsFragment's empty-state view and content container into its fields when built, and sets
 * them back to null in unbind, after which the binding is spent.
 */
package ru.dalnomex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;

public class PollsFragment_ViewBinding<T extends PollsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PollsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.zeroData = Utils.findRequiredViewAsType(source, R.id.zero_data, "field 'zeroData'", RelativeLayoutEmpty.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls the target, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zeroData = null;
    target.content = null;

    this.target = null;
  }
}
