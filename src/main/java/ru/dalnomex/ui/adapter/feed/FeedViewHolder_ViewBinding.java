/*
 * Wires the feed row's eight TextViews into a FeedViewHolder by id and clears them again. The
 * constructor looks up each view in the source and assigns it to the matching holder field. unbind
 * sets those same fields to null and then forgets the target, so each binding can be cleared once.
 */
package ru.dalnomex.ui.adapter.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class FeedViewHolder_ViewBinding<T extends FeedViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FeedViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws when the id is absent from the row or the view is not a TextView; the
    // quoted field name appears in that error.
    target.author = Utils.findRequiredViewAsType(source, R.id.feed_author, "field 'author'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.feed_date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.feed_title, "field 'title'", TextView.class);
    target.hubs = Utils.findRequiredViewAsType(source, R.id.feed_hubs, "field 'hubs'", TextView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.feed_preview, "field 'preview'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.feed_score, "field 'score'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.feed_comments, "field 'comments'", TextView.class);
    target.favourites = Utils.findRequiredViewAsType(source, R.id.feed_favourites, "field 'favourites'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.author = null;
    target.date = null;
    target.title = null;
    target.hubs = null;
    target.preview = null;
    target.score = null;
    target.comments = null;
    target.favourites = null;

    // Dropping the target releases the holder and marks these bindings as cleared for the check
    // above.
    this.target = null;
  }
}
