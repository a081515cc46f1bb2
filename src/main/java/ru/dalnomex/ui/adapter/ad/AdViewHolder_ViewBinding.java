/*
 * Attaches and releases the holder's adView field: the constructor looks up the ad_view child in
 * source and fails if it is missing or not an AdView, while unbind clears both the field and
 * target.
 */
package ru.dalnomex.ui.adapter.ad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;
import ru.dalnomex.ui.widget.AdView;

public class AdViewHolder_ViewBinding<T extends AdViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AdViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.adView = null;

        this.target = null;
    }
}
