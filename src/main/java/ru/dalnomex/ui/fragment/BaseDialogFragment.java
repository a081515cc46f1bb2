/*
 * On attach, takes the AppComponent from the application and calls inject, which a subclass
 * overrides to inject its own type. onCreateView is final: it takes the subclass's inflateView
 * result, binds it with ButterKnife and keeps the Unbinder. onDestroyView releases that Unbinder
 * before the platform's own teardown.
 */
package ru.dalnomex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import ru.dalnomex.HabrApp;
import ru.dalnomex.di.AppComponent;

/**
 * A dialog that injects itself through the app's component and binds its views with ButterKnife.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context must be a HabrApp or the cast throws. Injection happens here, so
        // the fields are already set by onCreate.
        inject(((HabrApp) context.getApplicationContext()).appComponent());
    }

    protected void inject(AppComponent appComponent) {
        // This resolves to the component's BaseDialogFragment overload; a subclass with its own
        // @Inject fields overrides it so that its own type's overload is chosen.
        appComponent.inject(this);
    }

    public abstract View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned only in onCreateView, and unbind throws if that binding has already
        // been cleared.
        unbinder.unbind();
        super.onDestroyView();
    }
}
