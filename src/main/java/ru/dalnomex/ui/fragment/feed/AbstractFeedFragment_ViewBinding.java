/*
 * Puts the swipe-to-refresh layout, the list and the empty view into AbstractFeedFragment's fields
 * and clears them in unbind, which may run only once per binding.
 */
package ru.dalnomex.ui.fragment.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;

/**
 * Also serves every subclass (ButterKnife looks up the superclass's binding when a class has none).
 */
public class AbstractFeedFragment_ViewBinding<T extends AbstractFeedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AbstractFeedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These ids must be in the view the fragment inflates, R.layout.fragment_feed as passed in its
    // constructor, or the lookup throws when binding.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayoutEmpty.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these keeps the fragment from holding the destroyed view hierarchy; code that
    // touches them afterwards gets null.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
