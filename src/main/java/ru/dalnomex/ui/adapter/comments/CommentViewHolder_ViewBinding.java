/*
 * Binds the seven views of a comment row to a CommentViewHolder's fields. The search runs only
 * under the given row view, and there is no decor-view constructor. Each lookup fails rather than
 * leaving a field null when its id is missing, so the row layout must contain all seven ids.
 * unbind nulls every field, then the target.
 */
package ru.dalnomex.ui.adapter.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class CommentViewHolder_ViewBinding<T extends CommentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    // divider is fetched as a plain View, so any view type with that id is accepted. The six other
    // fields are checked against their declared classes.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleContainer = null;
    target.divider = null;
    target.author = null;
    target.date = null;
    target.content = null;
    target.rating = null;
    target.text = null;

    this.target = null;
  }
}
