/*
 * Connects the popup's layout to CommentPopUp. It finds the two vote views and the answer view,
 * attaches click listeners that call the matching popup methods, and fills the three icon fields.
 * The clickable views are kept here so unbind can remove their listeners as well as null the
 * popup's fields. After unbind the target is null, and a second unbind throws.
 */
package ru.dalnomex.ui.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class CommentPopUp_ViewBinding<T extends CommentPopUp> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach their listeners. The answer view is held here alone because the
   * popup has no field for it.
   */
  private View voteUpClick;
  private View voteDownClick;
  private View answerClick;

  @UiThread
  public CommentPopUp_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error about a missing view points
    // at both.
    view = Utils.findRequiredView(source, R.id.voteUp, "field 'voteUpButton' and method 'voteUp'");
    target.voteUpButton = view;
    voteUpClick = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap triggers the
    // action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.voteDown, "field 'voteDownButton' and method 'voteDown'");
    target.voteDownButton = view;
    voteDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteDown();
      }
    });
    // Each icon lookup fails if the view is missing or is not an ImageView.
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    target.voteUpImage = Utils.findRequiredViewAsType(source, R.id.vote_up_image, "field 'voteUpImage'", ImageView.class);
    target.voteDownImage = Utils.findRequiredViewAsType(source, R.id.vote_down_image, "field 'voteDownImage'", ImageView.class);
    // Bound only for its click; no popup field receives this view.
    view = Utils.findRequiredView(source, R.id.answer, "method 'answer'");
    answerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.answer();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voteUpButton = null;
    target.voteDownButton = null;
    target.answerImage = null;
    target.voteUpImage = null;
    target.voteDownImage = null;

    // Removing the listeners stops the anonymous classes, which capture target, from calling into
    // the unbound popup.
    voteUpClick.setOnClickListener(null);
    voteUpClick = null;
    voteDownClick.setOnClickListener(null);
    voteDownClick = null;
    answerClick.setOnClickListener(null);
    answerClick = null;

    this.target = null;
  }
}
