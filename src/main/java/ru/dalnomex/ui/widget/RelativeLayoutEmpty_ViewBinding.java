/*
 * Wires six child views of an inflated layout into the fields of a RelativeLayoutEmpty and later
 * clears them. The constructor looks each view up by id in the source view and checks it against
 * the expected type. unbind nulls the same fields and drops the target, so each binding can be
 * unbound only once.
 */
package ru.dalnomex.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import ru.dalnomex.R;

public class RelativeLayoutEmpty_ViewBinding<T extends RelativeLayoutEmpty> implements Unbinder {
  protected T target;

  @UiThread
  public RelativeLayoutEmpty_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type; the quoted field
    // name goes into that error message.
    target.mImageEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'mImageEmpty'", ImageView.class);
    target.mEmptyTitleText = Utils.findRequiredViewAsType(source, R.id.tvEmptyTitle, "field 'mEmptyTitleText'", TextView.class);
    target.mEmptyDescriptionText = Utils.findRequiredViewAsType(source, R.id.tvEmptyDescription, "field 'mEmptyDescriptionText'", TextView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressWheel'", ProgressWheel.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.btButton, "field 'mButton'", Button.class);
    target.secondButton = Utils.findRequiredViewAsType(source, R.id.btButton2, "field 'secondButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageEmpty = null;
    target.mEmptyTitleText = null;
    target.mEmptyDescriptionText = null;
    target.mProgressWheel = null;
    target.mButton = null;
    target.secondButton = null;

    this.target = null;
  }
}
