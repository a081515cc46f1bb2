/*
 * Lists hub categories from the API and opens HubsActivity for the category tapped. onCreateView
 * sets up the list, its adapter, the placeholder view and a disabled swipe layout. It then shows
 * the categories saved in the instance state, or calls loadContent when none were saved.
 * loadContent puts the placeholder into a loading state and, after the response, hands the data to
 * fillFragment or shows the empty or error state. There is a single page, so loadContentMore is
 * left empty.
 */
package ru.dalnomex.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.R;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.ErrorResponse;
import ru.dalnomex.api.model.hub.HubCategoriesResponse;
import ru.dalnomex.api.model.hub.HubCategoryData;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.activity.HubsActivity;
import ru.dalnomex.ui.adapter.HubsCategoriesAdapter;
import ru.dalnomex.ui.fragment.BaseListFragment;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;

public class HubsCategoriesFragment extends BaseListFragment {

    /**
     * Key for the category list in the saved instance state; it is written in onSaveInstanceState
     * and read in onCreateView.
     */
    private static final String STATE_CATEGORIES = "HubsCategoriesFragment:STATE_CATEGORIES";

    @Bind(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HubsCategoriesAdapter mHubsCategoriesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_list, container, false);
        // This call sets mSwipeRefreshLayout, which must happen before the swipe layout is
        // disabled further down.
        ButterKnife.bind(this, contentView);

        mListView = (ListView)contentView.findViewById(R.id.list_view);
        initFooterListView(inflater);
        mHubsCategoriesAdapter = new HubsCategoriesAdapter(getActivity());
        mHubsCategoriesAdapter.setLayoutInflater(inflater);
        mListView.setAdapter(mHubsCategoriesAdapter);
        mListView.setOnItemClickListener(this);

        mRelativeLayoutEmpty = (RelativeLayoutEmpty) contentView.findViewById(R.id.view_empty_list);
        mRelativeLayoutEmpty.setOnClickListener(mOnClickListenerUpdate);

        // Pull-to-refresh is disabled and the footer progress hidden, since the list is loaded in
        // one request.
        mSwipeRefreshLayout.setEnabled(false);
        setMoreProgressVisibility(false);

        List<HubCategoryData> categories = null;
        if (savedInstanceState != null) {
            categories = savedInstanceState.getParcelableArrayList(STATE_CATEGORIES);
        }

        // A saved list, even an empty one, is shown without a new request. Only when nothing was
        // saved is the API called.
        if (categories == null) {
            loadContent(false);
        } else {
            fillFragment(categories);
        }
        setNavigationMenu();
        return contentView;
    }

    @Override
    public void onResume() {
        if (getAnalytics() != null) {
            getAnalytics().trackGAPageView("categoriesListScreen");
            getAnalytics().trackFlurryEvent("categoriesListScreen", null);
        }
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored. Otherwise the category's title and alias go to HubsActivity as
        // extras.
        HubCategoryData hubCategoryData = mHubsCategoriesAdapter.getItem(position);
        if (hubCategoryData != null) {
            Intent intent = new Intent(getActivity(), HubsActivity.class);
            intent.putExtra("bundle_param_title", hubCategoryData.getTitle());
            intent.putExtra("bundle_param_alias", hubCategoryData.getAlias());
            getActivity().startActivity(intent);
        }
    }

    @Override
    protected void setNavigationMenu() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity)getActivity()).getToolbar().setTitle(R.string.hub_categories_fragment_hub);
        }
    }

    @Override
    protected void loadContentMore() {


    }

    @Override
    protected void loadContent(boolean isSwipeRefresh) {
        // With a swipe refresh the current list stays visible; otherwise the placeholder shows
        // loading until the callback runs.
        if (!isSwipeRefresh) {
            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setLoadingState();
        }

        APIClient.getAPI(getActivity()).getHubsCategories(new Callback<HubCategoriesResponse>() {
            @Override
            public void success(HubCategoriesResponse resp, Response response) {
                // The callback may run after the fragment has left its activity, so the UI is not
                // touched then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The adapter is cleared first, so the empty state never shows old categories
                // behind it.
                mHubsCategoriesAdapter.clear();

                if (resp.getData() != null && resp.getData().size() != 0) {
                    fillFragment(resp.getData());
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Null or empty data shows the general empty message in the placeholder.
                    mRelativeLayoutEmpty.setEmptyState(R.string.empty_description_universal);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A failure switches the placeholder to its error state, stops the swipe indicator
                // and passes the error to ErrorResponse.
                mRelativeLayoutEmpty.setErrorState();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorResponse.handle(getActivity(), error, null);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The items are written only when the adapter holds a list, and the cast needs that list
        // to be an ArrayList.
        if (mHubsCategoriesAdapter.getItems() != null) {
            outState.putParcelableArrayList(STATE_CATEGORIES, (ArrayList) mHubsCategoriesAdapter.getItems());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Puts the categories into the adapter and hides the placeholder, both after a fetch and when
     * restoring state.
     */
    private void fillFragment(List<HubCategoryData> categories) {
        mHubsCategoriesAdapter.setItems(categories);
        mRelativeLayoutEmpty.setVisibility(View.GONE);
    }
}
