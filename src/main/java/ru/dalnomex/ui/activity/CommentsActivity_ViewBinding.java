/*
 * Binds the comments screen's views to the activity's fields with ButterKnife. The constructor
 * looks up six views by id and stores them; unbind sets them back to null and drops the target,
 * after which a second unbind throws.
 */
package ru.dalnomex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.ui.widget.comment.AddCommentView;

public class CommentsActivity_ViewBinding<T extends CommentsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentsActivity_ViewBinding(T target) {
    // Uses the window's decor view as the lookup root, so the activity's layout has to be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, so the
    // layout must hold all six views.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.zeroData = Utils.findRequiredViewAsType(source, R.id.zero_data, "field 'zeroData'", RelativeLayoutEmpty.class);
    target.addCommentView = Utils.findRequiredViewAsType(source, R.id.add_comment, "field 'addCommentView'", AddCommentView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinator = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.zeroData = null;
    target.addCommentView = null;
    target.fab = null;

    this.target = null;
  }
}
