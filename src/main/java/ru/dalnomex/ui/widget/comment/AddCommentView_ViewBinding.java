/*
 * Binds the comment field and the send button of an AddCommentView and routes send-button clicks
 * to sendComment. The button is also kept in its own field, so unbind can remove its click
 * listener after it has cleared the target's fields.
 */
package ru.dalnomex.ui.widget.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class AddCommentView_ViewBinding<T extends AddCommentView> implements Unbinder {
  protected T target;

  private View sendButtonView;

  @UiThread
  public AddCommentView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendComment'");
    target.sendButton = view;
    sendButtonView = view;
    // ButterKnife's debouncing listener drops repeated clicks that come in quick succession, so
    // one tap triggers one send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentEdit = null;
    target.sendButton = null;

    // Removing the listener stops clicks from reaching a target whose fields are now null.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    this.target = null;
  }
}
