/*
 * Binds ActionBarDelegate's title, spinner and search fields to the views below a source with
 * ButterKnife, and clears them on unbind. Each id must exist below the source and have its field's
 * type, or the constructor throws naming the field. After unbind the binding holds no target, and
 * a second unbind throws IllegalStateException.
 */
package ru.dalnomex.ui.widget.toolbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class ActionBarDelegate_ViewBinding<T extends ActionBarDelegate> implements Unbinder {
    protected T target;

    @UiThread
    public ActionBarDelegate_ViewBinding(T target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.spinner = null;
        target.search = null;

        this.target = null;
    }
}
