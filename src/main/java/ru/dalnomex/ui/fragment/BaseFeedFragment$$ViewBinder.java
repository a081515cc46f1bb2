/*
 * Binds the R.id.refresh view to mSwipeRefreshLayout after the parent binder has bound the
 * inherited fields. unbind first runs the parent's unbind, then sets the field to null.
 */
package ru.dalnomex.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import ru.dalnomex.R;

public class BaseFeedFragment$$ViewBinder<T extends ru.dalnomex.ui.fragment.BaseFeedFragment> extends ru.dalnomex.ui.fragment.BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSwipeRefreshLayout = null;
  }
}
