/*
 * Binds the three views of HubCategoriesFragment's layout into its fields when built and clears
 * them in unbind, which drops the target, so each instance serves one bind and one unbind.
 */
package ru.dalnomex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;

public class HubCategoriesFragment_ViewBinding<T extends HubCategoriesFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HubCategoriesFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field by the given text, when
        // source lacks the id or holds another view type there, so a bad layout fails at bind
        // time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.zeroData = Utils.findRequiredViewAsType(source, R.id.view_empty_list, "field 'zeroData'", RelativeLayoutEmpty.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.zeroData = null;
        target.swipeRefreshLayout = null;

        this.target = null;
    }
}
