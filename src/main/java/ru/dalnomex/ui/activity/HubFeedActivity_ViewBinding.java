/*
 * Binds HubFeedActivity's toolbar field with ButterKnife on construction and sets it back to null
 * on unbind; unbinding twice throws.
 */
package ru.dalnomex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class HubFeedActivity_ViewBinding<T extends HubFeedActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HubFeedActivity_ViewBinding(T target) {
        // The window's decor view is searched, so setContentView has to come before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HubFeedActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if the layout has no toolbar of type Toolbar under this id.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
