/*
 * Connects MaintenanceActivity's retry button to the view with id maintenance_retry, and clears it
 * again on unbind, under Butter Knife's Unbinder contract.
 */
package ru.dalnomex.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class MaintenanceActivity_ViewBinding<T extends MaintenanceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MaintenanceActivity_ViewBinding(T target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintenanceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no maintenance_retry view or that view is not a
        // Button.
        target.retry = Utils.findRequiredViewAsType(source, R.id.maintenance_retry, "field 'retry'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.retry = null;

        this.target = null;
    }
}
