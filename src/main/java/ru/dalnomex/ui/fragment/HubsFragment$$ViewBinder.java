/*
 * Binds the view with id refresh, which must exist, to the target's swipe-refresh field after the
 * base binder has run, and clears that field on unbind.
 */
package ru.dalnomex.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import ru.dalnomex.R;

public class HubsFragment$$ViewBinder<T extends HubsFragment> extends BaseListFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.refresh, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Clearing the field means the target no longer holds the old view.
        target.mSwipeRefreshLayout = null;
    }
}
