/*
 * Binds and releases HubsCategoriesFragment's swipe refresh field in addition to the base list
 * binder's fields. bind requires a view with id R.id.refresh and casts it, and unbind clears the
 * field after the base class unbinds.
 */
package ru.dalnomex.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import ru.dalnomex.R;
import ru.dalnomex.ui.fragment.BaseListFragment$$ViewBinder;

public class HubsCategoriesFragment$$ViewBinder<T extends HubsCategoriesFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSwipeRefreshLayout = null;
  }
}
