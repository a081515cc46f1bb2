/*
 * Like the dialog base, it injects itself on attach and binds its views in a final onCreateView.
 * It adds a default layout id taken from the constructor and a signal that fires on each
 * onDestroyView. Any stream composed with bindUntilDestroyView completes at the first such signal
 * after it subscribes.
 */
package ru.dalnomex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import ru.dalnomex.HabrApp;
import ru.dalnomex.analytics.HabrAnalytics;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.ui.activity.BaseActivity;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Injects itself through the app's component, binds its views with ButterKnife, and ends the
 * streams composed with {@link #bindUntilDestroyView()} when its view goes.
 */
public abstract class BaseFragment extends Fragment {

    @LayoutRes
    private final int layoutRes;
    /**
     * Fires once per onDestroyView and replays nothing, so it ends only the streams subscribed
     * before the view goes. The same subject keeps serving if the fragment later creates a new
     * view.
     */
    private final PublishSubject<Void> destroyView = PublishSubject.create();
    private Unbinder unbinder;

    public BaseFragment() {
        // Leaves layoutRes at 0, which the default inflateView passes to inflate unchanged.
        this(0);
    }

    public BaseFragment(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context must be a HabrApp; injection finishes before onCreate.
        inject(((HabrApp) context.getApplicationContext()).appComponent());
    }

    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    /**
     * The fragment's view; by default the layout given to the constructor.
     */
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutRes, container, false);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The signal fires before the views are unbound, so takeUntil stops the bound streams
        // while their fields are still set.
        destroyView.onNext(null);
        unbinder.unbind();
        super.onDestroyView();
    }

    public <T> Observable.Transformer<T, T> bindUntilDestroyView() {
        // For example, a request composed with this transformer that is still running when the
        // view is destroyed completes at the signal and emits nothing after it.
        return observable -> observable.takeUntil(destroyView);
    }

    /**
     * The analytics of the host activity; null outside a BaseActivity.
     */
    @Nullable
    public HabrAnalytics getAnalytics() {
        // Returns null both when the host is not a BaseActivity and when getActivity() returns
        // null after detach, since instanceof is false for null.
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getAnalytics() : null;
    }
}
