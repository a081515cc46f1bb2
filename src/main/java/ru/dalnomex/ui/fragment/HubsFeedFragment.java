/*
 * Shows the post feed of a single hub or company blog, reading the alias, title and mode flags
 * from the fragment arguments and filling the feed adapter and views held by BaseFeedFragment. For
 * a hub, a toolbar spinner picks the filter; each change updates mFeedType and mActiveTab and
 * reloads. A company has one unfiltered feed. loadContent clears the list and shows the loading
 * state, then getHubFeed or getCompanyFeed picks the API call, first fetching hub or company info
 * when no title was passed. Paging sends the last post's publish time minus one as the until
 * cursor, and every feed response goes through the callback built by getFeedDataResponse, which
 * fills or appends items and resets the refresh and loading flags.
 */
package ru.dalnomex.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.R;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.ErrorResponse;
import ru.dalnomex.api.model.feed.FeedDataResponse;
import ru.dalnomex.api.model.hub.CompanyInfo;
import ru.dalnomex.api.model.hub.HubInfo;
import ru.dalnomex.api.model.post.PostData;
import ru.dalnomex.ui.activity.HubsFeedActivity;
import ru.dalnomex.ui.adapter.HubToolbarSpinnerAdapter;
import ru.dalnomex.utils.UtilsDate;

public class HubsFeedFragment extends BaseFeedFragment {

    /**
     * Bundle key under which mActiveTab survives recreation of the fragment.
     */
    private static final String SAVED_ACTIVE_TAB = "HubsFeedFragment:SAVED_ACTIVE_TAB";
    /**
     * Returned by getFeedName to identify this feed to the base class.
     */
    public static final String FEED_NAME = "HubFeed";

    /**
     * Posts title updates from the network callbacks to the looper of the thread that created the
     * fragment.
     */
    private final Handler mHandler = new Handler();
    private HubToolbarSpinnerAdapter mHubToolbarSpinnerAdapter;

    /**
     * Current filter, derived from mActiveTab in onCreate; sent as the type string to the hub
     * endpoints and reported to analytics.
     */
    private FeedType mFeedType = FeedType.FEED_INTERESTING;
    /**
     * Identifies the hub or company in every info and feed request.
     */
    private String mAliasHub = "";
    /**
     * Null when no title argument was given; getHubFeed and getCompanyFeed then fetch the info
     * first and fill this in.
     */
    private String mTitleHub = "";
    /**
     * When true, getHubFeed uses getFlowHubFeed and never fetches hub info.
     */
    private boolean mFlowAll;
    /**
     * Selects the query params passed to APIClient.getAPI for feed requests.
     */
    private boolean mFromFlow;
    /**
     * Company mode: no filter spinner, company endpoints, and the blog prefix is stripped from the
     * title.
     */
    private boolean mIsCompany = false;
    /**
     * One entry per FeedType constant, rebuilt in onCreateView.
     */
    private Pair[] mListPositions;
    /**
     * Spinner position, used directly as the ordinal of mFeedType.
     */
    private int mActiveTab = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate; a null from getArguments() throws here.
        mAliasHub = getArguments().getString("bundle_param_alias");
        mTitleHub = getArguments().getString("bundle_param_title");
        mFlowAll = getArguments().getBoolean("bundle_param_flow_all");
        mFromFlow = getArguments().getBoolean("bundle_param_from_flow");
        mIsCompany = getArguments().getBoolean("bundle_param_is_company", false);

        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            mActiveTab = savedInstanceState.getInt(SAVED_ACTIVE_TAB, 0);
        }

        // Example: a restored position of 2 gives FeedType.values()[2]; with no saved state the
        // position is 0 and the first constant is used.
        mFeedType = FeedType.values()[mActiveTab];
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Written before the base class saves its own state into the same bundle.
        outState.putInt(SAVED_ACTIVE_TAB, mActiveTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected FeedType getFeedType() {
        return mFeedType;
    }

    @Override
    public void onResume() {
        // Sends the page view and the current filter on every resume, before the base class
        // resumes.
        if (getAnalytics() != null) {
            Map<String, String> params = new HashMap<>();
            switch (mFeedType) {
                case FEED_INTERESTING:
                    params.put("filterType", "Interesting");
                    break;
                case FEED_ALL:
                    params.put("filterType", "All");
                    break;
                case FEED_BEST:
                    params.put("filterType", "Best");
                    break;
            }
            getAnalytics().trackFlurryEvent("hubFeedScreen", params);
            getAnalytics().trackGAPageView("hubFeedScreen");
        }

        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Sized to the number of FeedType constants so each filter position has its own entry; new
        // instances are made every time the view is created.
        mListPositions = new Pair[FeedType.values().length];

        for (int i = 0; i < mListPositions.length; i++) {
            mListPositions[i] = new Pair();
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("clickPostInHubFeed", null);
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The home button closes the whole activity, not just this fragment.
            case android.R.id.home:
                getActivity().finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected boolean needToRemoveNotFavoritePostsFromFeed() {
        return false;
    }

    @Override
    protected String getFeedName() {
        return FEED_NAME;
    }

    /**
     * The filter string reflects mFeedType at the moment of the call, so it changes after a
     * spinner selection.
     */
    @Override
    protected Bundle getAdditionalFeedParams() {
        Bundle additionalFields = new Bundle();
        additionalFields.putString("additional_special_param", mAliasHub);
        additionalFields.putString("additional_hub_type", getFeedTypeString());
        additionalFields.putBoolean("additional_hub_is_company", mIsCompany);

        return additionalFields;
    }

    @Override
    protected boolean isRateShow() {
        return false;
    }

    @Override
    protected void setNavigationMenu() {
        // Only a HubsFeedActivity host supplies the toolbar and spinner configured here; any other
        // host leaves the menu untouched.
        if (getActivity()==null || !(getActivity() instanceof HubsFeedActivity)) {
            return;
        }

        Toolbar toolbar = ((HubsFeedActivity) getActivity()).getToolbar();
        toolbar.setTitle(mTitleHub);

        Spinner toolbarSpinner = ((HubsFeedActivity) getActivity()).getToolbarSpinner();

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                getActivity().finish();
            }
        });

        // A company has no spinner, so loading starts here directly; for a hub, loads go through
        // the spinner listener below.
        if (mIsCompany) {
            loadContent(false);
        } else {
            String titleHub = mTitleHub == null ? getResources().getString(R.string.hub_no_exact) : mTitleHub;
            mHubToolbarSpinnerAdapter = new HubToolbarSpinnerAdapter(((HubsFeedActivity) getActivity()).getToolbarSpinner(), R.array.feed_tab_hub_names);
            toolbarSpinner.setAdapter(mHubToolbarSpinnerAdapter);

            toolbarSpinner.setVisibility(View.VISIBLE);
            // Restores the saved filter position before the listener is attached.
            toolbarSpinner.setSelection(mActiveTab);

            toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                    // While mNeedToLoadData is false the callback only sets it, so the first
                    // selection event after the listener is attached loads nothing.
                    if (!mNeedToLoadData) {
                        mNeedToLoadData = true;
                    } else {
                        mRelativeLayoutEmpty.setLoadingState();
                        FeedType newFeedType = FeedType.values()[position];
                        // Analytics fire only when the filter actually changes; reselecting the
                        // same position still reloads with the same type.
                        if (newFeedType.ordinal() != mFeedType.ordinal()) {
                            mFeedType = FeedType.values()[position];
                            Map<String, String> params = new HashMap<>();

                            switch (mFeedType) {
                                case FEED_INTERESTING:
                                    params.put("filterType", "Interesting");
                                    break;
                                case FEED_ALL:
                                    params.put("filterType", "All");
                                    break;
                                case FEED_BEST:
                                    params.put("filterType", "Best");
                                    break;
                            }
                            if (getAnalytics() != null) {
                                getAnalytics().trackFlurryEvent("changeFilterOnHubFeed", params);
                            }
                        }

                        // Stored so onSaveInstanceState keeps the chosen filter.
                        mActiveTab = position;
                        loadContent(false);
                    }
                }

                @Override
                public void onNothingSelected(final AdapterView<?> parent) {
                }
            });
        }

        // Sets the title again through initTitle, which strips the company prefix; a null or empty
        // title leaves the toolbar title as set above.
        initTitle(mTitleHub);
    }

    private void initTitle(final String in) {

        if (getActivity() == null || !(getActivity() instanceof HubsFeedActivity)) {
            return;
        }
        // isAdded guards the getString calls, which need an attached fragment.
        if (isAdded() && !TextUtils.isEmpty(in)) {
            if (mIsCompany) {
                String title = in;
                // A title starting with the prefix resource loses exactly that many leading
                // characters; any other title is shown unchanged.
                if (in.startsWith(getString(R.string.company_blog_prefix))) {
                    title = in.substring(getString(R.string.company_blog_prefix).length());
                }
                ((HubsFeedActivity) getActivity()).getToolbar().setTitle(title);
            } else {
                ((HubsFeedActivity) getActivity()).getToolbar().setTitle(in);
            }
        }
    }

    @Override
    protected void loadContent(final boolean isSwipeRefresh) {
        // The paging indicator stays hidden until a response with items turns it back on.
        setMoreProgressVisibility(false);

        // A swipe refresh keeps the current items on screen until the response replaces them; a
        // full load clears them and shows the loading state.
        if (!isSwipeRefresh) {
            mFeedAdapter.clear();
            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setLoadingState();

        }

        if (mIsCompany) {
            getCompanyFeed(false);
        } else {
            getHubFeed(getFeedTypeString(), false);
        }
    }

    @Override
    protected void loadContentMore() {
        if (mIsCompany) {
            getCompanyFeed(true);
        } else {
            getHubFeed(getFeedTypeString(), true);
        }
    }

    /**
     * Any type other than interesting or best maps to "all".
     */
    private String getFeedTypeString() {
        return mFeedType == FeedType.FEED_INTERESTING ? "interesting"
                : mFeedType == FeedType.FEED_BEST ? "best" : "all";
    }

    private void getHubFeed(final String type, final boolean isMore) {
        // Stays null for the first page, or when the last item has no publish time, so the request
        // starts from the newest posts.
        String until = null;
        if (isMore && mFeedAdapter.getCount() > 0) {
            final PostData postData = mFeedAdapter.getItem(mFeedAdapter.getCount() - 1);
            if (postData != null && postData.getTimePublished() != null) {
                // Example: a last post parsing to 1700000000 gives until "1699999999", so the next
                // page starts strictly before that post and does not repeat it.
                until = Long.toString(UtilsDate.parseDateToUnixTime(postData.getTimePublished()) - 1L);
            }
        }

        // With no title from the arguments and not in flow-all mode, hub info is fetched first and
        // the feed request is chained to its success. If hub info fails, the feed is never
        // requested, the empty view shows the error state and refreshing and paging are reset.
        if (mTitleHub == null && !mFlowAll) {
            // until is reassigned above, so a final copy is needed for the anonymous callback to
            // capture it.
            final String finalUntil = until;
            APIClient.getAPI(getActivity()).getHubInfo(mAliasHub, new Callback<HubInfo>() {
                @Override
                public void success(final HubInfo hubInfo, final Response response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    // The title is applied later on the handler's thread, while the feed request
                    // below starts at once without waiting for it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mTitleHub = hubInfo.getTitle();
                            initTitle(mTitleHub);
                        }
                    });

                    APIClient.getAPI(getActivity(), APIClient.getFeedQueryFlowParams(mFromFlow)).getHubFeed(mAliasHub, type, finalUntil, getFeedDataResponse(isMore));
                }

                @Override
                public void failure(final RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mRelativeLayoutEmpty.setErrorState();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsLoadingMore = false;
                }
            });
        } else {
            // A known title or flow-all mode requests the feed directly; flow-all uses the flow
            // endpoint with the same alias, type and cursor.
            if (!mFlowAll) {
                APIClient.getAPI(getActivity(), APIClient.getFeedQueryFlowParams(mFromFlow)).getHubFeed(mAliasHub, type, until, getFeedDataResponse(isMore));
            } else {
                APIClient.getAPI(getActivity(), APIClient.getFeedQueryFlowParams(mFromFlow)).getFlowHubFeed(mAliasHub, type, until, getFeedDataResponse(isMore));
            }
        }
    }

    private void getCompanyFeed(final boolean isMore) {
        String until = null;
        if (isMore && mFeedAdapter.getCount() > 0) {
            final PostData postData = mFeedAdapter.getItem(mFeedAdapter.getCount() - 1);
            if (postData != null && postData.getTimePublished() != null) {
                until = Long.toString(UtilsDate.parseDateToUnixTime(postData.getTimePublished()) - 1L);
            }
        }

        // Unlike the hub path, mFlowAll is not consulted: company info is fetched whenever the
        // title is null.
        if (mTitleHub == null) {
            final String finalUntil = until;
            APIClient.getAPI(getActivity()).getCompanyInfo(mAliasHub, new Callback<CompanyInfo>() {
                @Override
                public void success(final CompanyInfo companyInfo, final Response response) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mTitleHub = companyInfo.getTitle();
                            initTitle(mTitleHub);
                        }
                    });

                    APIClient.getAPI(getActivity(), APIClient.getFeedQueryFlowParams(mFromFlow)).getCompanyFeed(mAliasHub, finalUntil, getFeedDataResponse(isMore));
                }

                @Override
                public void failure(final RetrofitError error) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    mRelativeLayoutEmpty.setErrorState();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsLoadingMore = false;
                }
            });
        } else {
            APIClient.getAPI(getActivity(), APIClient.getFeedQueryFlowParams(mFromFlow)).getCompanyFeed(mAliasHub, until, getFeedDataResponse(isMore));
        }
    }


    /**
     * The returned callback is bound to isMore, so one factory serves the first page, a refresh
     * and paging.
     */
    private Callback<FeedDataResponse> getFeedDataResponse(final boolean isMore) {
        return new Callback<FeedDataResponse>() {
            @Override
            public void success(final FeedDataResponse resp, final Response response) {
                // A result arriving after the activity is gone or finishing is dropped so no views
                // of a closing screen are touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // On a full load or refresh the list is cleared first, so old items never stay
                // above the new first page.
                if (!isMore) {
                    hidePopupIfVisible();
                    mFeedAdapter.clear();
                }

                if (resp.getData() != null && resp.getData().size() != 0) {
                    if (isMore) {
                        mFeedAdapter.addItems(resp.getData());
                    } else {
                        mFeedAdapter.setItems(resp.getData());
                        mRelativeLayoutEmpty.setVisibility(View.GONE);
                        // Scrolls back to the first item after the header once a new first page is
                        // set.
                        mListView.setSelectionAfterHeaderView();
                    }

                    // Inside this branch the list is non-empty, so the paging indicator is always
                    // shown here.
                    setMoreProgressVisibility(resp.getData().size() < 1 ? false : true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsLoadingMore = false;

                } else {
                    // An empty page while paging only hides the indicator and keeps the existing
                    // items; an empty first page shows the empty state instead.
                    if (isMore) {
                        setMoreProgressVisibility(false);
                    } else {
                        mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                        mRelativeLayoutEmpty.setEmptyState(R.string.empty_description_universal);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    mIsLoadingMore = false;
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A network error gives a toast while paging; a network or server error shows the
                // error state on a full load. Refreshing and the loading flag are reset below.
                ErrorResponse.handle(getActivity(), error, new ErrorResponse.Handler() {
                    @Override
                    public void onNetworkError() {
                        if (isMore) {
                            Toast.makeText(getActivity(), R.string.toast_server_error_exception, Toast.LENGTH_SHORT).show();
                        } else {
                            mRelativeLayoutEmpty.setErrorState();
                        }
                    }

                    @Override
                    public void onOtherError(final ErrorResponse response) {
                        if (!isMore) {
                            mRelativeLayoutEmpty.setErrorState();
                        }
                    }
                });

                // Refreshing and the loading flag are reset whatever kind of error occurred, so a
                // later refresh or page request can start.
                mSwipeRefreshLayout.setRefreshing(false);
                mIsLoadingMore = false;

            }
        };
    }
}
