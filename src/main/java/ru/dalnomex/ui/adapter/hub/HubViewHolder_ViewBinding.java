/*
 * Fills a HubViewHolder's title, counts and subscribe fields from the row view by id, and fails if
 * any view is absent or of the wrong type. unbind sets the three fields to null and then the
 * target, after which a repeat call throws IllegalStateException.
 */
package ru.dalnomex.ui.adapter.hub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class HubViewHolder_ViewBinding<T extends HubViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HubViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.hub_title, "field 'title'", TextView.class);
        target.counts = Utils.findRequiredViewAsType(source, R.id.hub_counts, "field 'counts'", TextView.class);
        target.subscribe = Utils.findRequiredViewAsType(source, R.id.hub_subscribe, "field 'subscribe'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.counts = null;
        target.subscribe = null;

        this.target = null;
    }
}
