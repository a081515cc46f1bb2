/*
 * Binds each annotated field of a PostFooterView to its view in the given source tree. It also
 * wires four clickable views (comments, favourite, vote down and vote up) to the target's handler
 * methods through debouncing listeners. The constructor does all the binding. unbind reverses it
 * by nulling every field, removing the four listeners and dropping the target; a second unbind
 * throws IllegalStateException. The four view fields exist only so that unbind can reach the
 * clickable views again.
 */
package ru.dalnomex.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class PostFooterView_ViewBinding<T extends PostFooterView> implements Unbinder {
  /**
   * unbind sets this to null and checks for null, so a null target marks bindings that are already
   * cleared.
   */
  protected T target;

  /**
   * The comments view, kept so unbind can remove its click listener.
   */
  private View view2131362224;

  /**
   * The favourite view, kept so unbind can remove its click listener.
   */
  private View view2131362200;

  /**
   * The vote-down view, kept so unbind can remove its click listener.
   */
  private View view2131361989;

  /**
   * The vote-up view, kept so unbind can remove its click listener.
   */
  private View view2131361990;

  @UiThread
  public PostFooterView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is absent or the view has the wrong type; the quoted
    // text names the field and method in that failure.
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingText'", TextView.class);
    target.readingCountImage = Utils.findRequiredViewAsType(source, R.id.iv_reading_count, "field 'readingCountImage'", ImageView.class);
    target.readingCountText = Utils.findRequiredViewAsType(source, R.id.tv_reading_count, "field 'readingCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_comments, "field 'commentsView' and method 'viewComments'");
    target.commentsView = view;
    view2131362224 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive together, so a quick double
    // tap calls viewComments only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewComments();
      }
    });
    target.commentsImage = Utils.findRequiredViewAsType(source, R.id.comments_icon, "field 'commentsImage'", ImageView.class);
    target.commentsText = Utils.findRequiredViewAsType(source, R.id.comments, "field 'commentsText'", TextView.class);
    target.favSpacer = Utils.findRequiredView(source, R.id.fav_spacer, "field 'favSpacer'");
    view = Utils.findRequiredView(source, R.id.tv_fav, "field 'favorite' and method 'onFavouriteClick'");
    // castView type-checks the view already found, because the same untyped view is also kept for
    // the listener.
    target.favorite = Utils.castView(view, R.id.tv_fav, "field 'favorite'", ImageView.class);
    view2131362200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouriteClick();
      }
    });
    target.votedImage = Utils.findRequiredViewAsType(source, R.id.iv_voted, "field 'votedImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_vote_down, "field 'voteDownImage' and method 'voteDown'");
    target.voteDownImage = Utils.castView(view, R.id.iv_vote_down, "field 'voteDownImage'", ImageView.class);
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vote_up, "field 'voteUpImage' and method 'voteUp'");
    target.voteUpImage = Utils.castView(view, R.id.iv_vote_up, "field 'voteUpImage'", ImageView.class);
    view2131361990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voteUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields and listeners below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingText = null;
    target.readingCountImage = null;
    target.readingCountText = null;
    target.commentsView = null;
    target.commentsImage = null;
    target.commentsText = null;
    target.favSpacer = null;
    target.favorite = null;
    target.votedImage = null;
    target.voteDownImage = null;
    target.voteUpImage = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // target.
    view2131362224.setOnClickListener(null);
    view2131362224 = null;
    view2131362200.setOnClickListener(null);
    view2131362200 = null;
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131361990.setOnClickListener(null);
    view2131361990 = null;

    this.target = null;
  }
}
