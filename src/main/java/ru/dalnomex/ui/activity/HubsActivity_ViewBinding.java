/*
 * Connects HubsActivity's toolbar, list, pull-to-refresh layout and empty-state view to views in
 * its layout, and clears them again, under Butter Knife's Unbinder contract. The one-argument
 * constructor searches the activity window's decor view; the two-argument one searches any root
 * view it is given. Each binding object can be unbound once.
 */
package ru.dalnomex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;

public class HubsActivity_ViewBinding<T extends HubsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HubsActivity_ViewBinding(T target) {
        // Searches the window's whole view tree, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HubsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type. A layout that lacks any of these four views therefore fails at bind time,
        // not later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.zeroData = Utils.findRequiredViewAsType(source, R.id.view_empty_list, "field 'zeroData'", RelativeLayoutEmpty.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.zeroData = null;

        // Clearing target means this binding object no longer holds the activity, even if the
        // binding itself is kept.
        this.target = null;
    }
}
