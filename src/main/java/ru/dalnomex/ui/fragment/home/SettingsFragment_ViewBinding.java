/*
 * Binds SettingsFragment's four row fields to views of its layout with ButterKnife and clears them
 * on unbind. The rows are kept as plain View, so findRequiredView needs no cast. A missing id
 * still throws, naming the field.
 */
package ru.dalnomex.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SettingsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.pubs = Utils.findRequiredView(source, R.id.settings_pubs, "field 'pubs'");
        target.comments = Utils.findRequiredView(source, R.id.settings_comments, "field 'comments'");
        target.contentLoading = Utils.findRequiredView(source, R.id.settings_content_loading, "field 'contentLoading'");
        target.about = Utils.findRequiredView(source, R.id.settings_about, "field 'about'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pubs = null;
        target.comments = null;
        target.contentLoading = null;
        target.about = null;

        this.target = null;
    }
}
