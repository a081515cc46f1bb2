/*
 * Looks up the agreement dialog's text, its agree and decline buttons and its progress bar by id,
 * and stores them into the fragment. BaseDialogFragment receives this object as its Unbinder from
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package ru.dalnomex.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalnomex.R;

public class AgreementDialogFragment_ViewBinding<T extends AgreementDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AgreementDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'text'", TextView.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.agreement_agree, "field 'agree'", Button.class);
        target.decline = Utils.findRequiredViewAsType(source, R.id.agreement_decline, "field 'decline'", Button.class);
        // All four lookups must succeed; any missing id or wrong view class throws from the
        // constructor, so the view is never bound.
        target.progress = Utils.findRequiredViewAsType(source, R.id.agreement_progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Each binding can be cleared only once; after the target is set to null, a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.text = null;
        target.agree = null;
        target.decline = null;
        target.progress = null;

        this.target = null;
    }
}
