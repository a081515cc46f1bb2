/*
 * Assigns the category row's title and count TextViews into a HubCategoryViewHolder by id. unbind
 * sets both fields to null and then the target. A missing id or a view of another type makes the
 * constructor's lookup fail, and calling unbind twice throws IllegalStateException.
 */
package ru.dalnomex.ui.adapter.hub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class HubCategoryViewHolder_ViewBinding<T extends HubCategoryViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HubCategoryViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.hub_category_title, "field 'title'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.hub_category_count, "field 'count'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.count = null;

        this.target = null;
    }
}
