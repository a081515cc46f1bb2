package ru.dalnomex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import by.kirich1409.viewbindingdelegate.b;
import by.kirich1409.viewbindingdelegate.c_2;
import by.kirich1409.viewbindingdelegate.f_2;

import clicks.RetryClickListener;

import corebinding.ViewNoInternetBinding;

import lambdas.RetryAction;
import lambdas.ViewBinders;

import ru.dalnomex.R;

import s4.j_2;

import w4.e_2;

/**
 * @noinspection ViewConstructor
 */
public final class NoInternetView extends ConstraintLayout {

    /**
     * Single descriptor passed to the delegate in getBinding; the delegate receives it on every
     * access.
     */
    public static final e_2[] bindingProperties = {new j_2(NoInternetView.class, "getBinding()Lru/dalnomex/core/ui/databinding/ViewNoInternetBinding;")};

    public final f_2 binding;

    public NoInternetView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        // Adds the view_no_internet children to this layout. The edit-mode binding and getBinding
        // read those children, so the layout is inflated first.
        inflate(context, R.layout.view_no_internet, this);

        // in edit mode the binding is created eagerly, otherwise on first access
        if (isInEditMode()) {
            binding = new b(ViewNoInternetBinding.bind(this));
        } else {
            binding = new c_2(new ViewBinders(17));
        }
    }

    private ViewNoInternetBinding getBinding() {
        return (ViewNoInternetBinding) binding.a(this, bindingProperties[0]);
    }

    public final void setOnRetryClickListener(final RetryAction listener) {
        // Each call replaces the listener set by any earlier call.
        getBinding().retryButton.setOnClickListener(new RetryClickListener(listener));
    }
}
