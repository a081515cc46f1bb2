/*
 * Looks up the rate row's text and its two buttons by id and assigns them into a RateViewHolder.
 * unbind sets those three fields to null and then the target, so a second unbind finds the target
 * null and throws IllegalStateException.
 */
package ru.dalnomex.ui.adapter.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class RateViewHolder_ViewBinding<T extends RateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.rate_text, "field 'text'", TextView.class);
    // Each lookup fails when its id is missing from the row or the view found is not of the
    // requested class.
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.rate_button_positive, "field 'positiveButton'", Button.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.rate_button_negative, "field 'negativeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.positiveButton = null;
    target.negativeButton = null;

    this.target = null;
  }
}
