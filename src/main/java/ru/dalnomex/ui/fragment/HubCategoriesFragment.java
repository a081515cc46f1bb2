/*
 * Shows the hub categories from HubManager as a list with pull-to-refresh and an empty/error
 * placeholder, and opens HubsActivity for the category the user taps. onViewCreated must build the
 * adapter before the first loadData, because the success path writes into hubCategoryAdapter.
 * loadData maps each fetched info into a HubCategoryItem, collects them into one list and hands
 * that list to the adapter. Meanwhile showProgress switches the placeholder between loading and
 * hidden, and a failure leaves it in its error state. The toolbar title is chosen from
 * hubManager.isFlow(), so the same screen serves both flows and hubs.
 */
package ru.dalnomex.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.di.AppComponent;
import ru.dalnomex.manager.HubManager;
import ru.dalnomex.ui.activity.ActionBarActivity;
import ru.dalnomex.ui.activity.HubsActivity;
import ru.dalnomex.ui.adapter.hub.HubCategoryAdapter;
import ru.dalnomex.ui.adapter.hub.HubCategoryItem;
import ru.dalnomex.ui.adapter.hub.HubCategoryViewHolder;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;
import ru.dalnomex.utils.error.ErrorHandler;

public class HubCategoriesFragment extends BaseFragment implements HubCategoryViewHolder.OnHubClickListener {

    @Inject
    HubManager hubManager;
    @Inject
    ErrorHandler errorHandler;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view_empty_list)
    RelativeLayoutEmpty zeroData;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private HubCategoryAdapter hubCategoryAdapter;

    public HubCategoriesFragment() {
    }

    /**
     * The arguments are an empty Bundle, and nothing is read back from them.
     */
    public static HubCategoriesFragment newInstance() {
        HubCategoriesFragment fragment = new HubCategoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void inject(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hubs_flows, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycler();
        initToolbar();

        // Pull-to-refresh passes false, so the placeholder's loading overlay stays hidden while
        // the SwipeRefreshLayout spinner shows progress. Tapping the placeholder retries with the
        // overlay shown.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData(false));
        zeroData.setOnClickListener(v -> loadData(true));
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getAnalytics() != null) {
            getAnalytics().trackGAPageView("categoriesListScreen");
            getAnalytics().trackFlurryEvent("categoriesListScreen", null);
        }
    }

    private void initToolbar() {
        if (getActivity() instanceof ActionBarActivity) {
            ActionBarDelegate actionBarDelegate = ((ActionBarActivity) getActivity()).getActionBarDelegate();
            actionBarDelegate.setState(ToolbarState.TITLE);
            if (hubManager.isFlow()) {
                actionBarDelegate.setTitle(R.string.flows);
            } else {
                actionBarDelegate.setTitle(R.string.hubs);
            }
        }
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment itself is the adapter's click listener, so taps on a row reach onHubClick.
        hubCategoryAdapter = new HubCategoryAdapter(this);
        recyclerView.setAdapter(hubCategoryAdapter);
    }

    /**
     * The loading flag only decides whether the placeholder shows as a loading overlay at
     * subscribe time; hiding happens on both result and error. flatMapIterable followed by toList
     * turns the emitted list into a single list of items. An empty result therefore still reaches
     * setItems as an empty list and clears the adapter.
     */
    private void loadData(boolean loading) {
        hubManager.getCategoriesList()
                .compose(bindUntilDestroyView())
                .compose(Rx.ioMain())
                .flatMapIterable(list -> list)
                .map(info -> new HubCategoryItem(info.getTitle(), info.getCount(), info.getAlias()))
                .toList()
                .doOnNext(list -> showProgress(false))
                .doOnError(e -> showProgress(false))
                .doOnSubscribe(() -> showProgress(loading))
                .subscribe(
                        list -> hubCategoryAdapter.setItems(list),
                        e -> {
                            // doOnError has already hidden the placeholder through
                            // showProgress(false) before this runs. The error state and visibility
                            // set here therefore come last and stay on screen.
                            errorHandler.handleError(e);
                            zeroData.setErrorState();
                            zeroData.setVisibility(View.VISIBLE);
                        });

    }

    private void showProgress(boolean visible) {
        // Results can arrive after the fragment is detached, and the isAdded check keeps the views
        // from being touched then.
        if (isAdded()) {
            // The loading state is applied even when hiding, so the next time the placeholder is
            // shown it starts from loading rather than a leftover error state.
            zeroData.setLoadingState();
            zeroData.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (!visible) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onHubClick(String hubAlias, String title) {
        HubsActivity.runActivity(getContext(), hubAlias, title);
    }
}
