/*
 * Shows the current user's favorite posts in the shared feed screen and fetches them page by page
 * from the API by the user's login. loadContent clears the adapter and shows a loading
 * placeholder, and loadContentMore asks for the next page. Both go through getFavorites, which
 * takes an "until" cursor from the last loaded post and then replaces or extends mFeedAdapter in
 * the callback. The callbacks work on the base class's mFeedAdapter, mRelativeLayoutEmpty,
 * mSwipeRefreshLayout and mIsLoadingMore, and they return early once the hosting activity is gone
 * or finishing. The fragment also logs analytics events and sets the home toolbar title.
 */
package ru.dalnomex.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.R;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.ErrorResponse;
import ru.dalnomex.api.model.feed.FeedDataResponse;
import ru.dalnomex.api.model.post.PostData;
import ru.dalnomex.storage.KV;
import ru.dalnomex.storage.Storage;
import ru.dalnomex.ui.activity.HomeActivity;
import ru.dalnomex.ui.fragment.BaseFeedFragment;
import ru.dalnomex.utils.UtilsDate;

public class FavFragment extends BaseFeedFragment {

    /**
     * Returned by getFeedName to identify this feed.
     */
    public static final String FEED_NAME = "FavsFeed";

    @Override
    protected FeedType getFeedType() {
        return FeedType.FEED_BEST;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The first load goes through loadContent(false), so the adapter is cleared and the
        // placeholder shows its loading state before the request starts.
        if (mNeedToLoadData) {
            loadContent(false);
            mNeedToLoadData = true;
        }

        return contentView;
    }

    @Override
    public void onResume() {
        // Analytics may be absent, and then tracking is skipped. The page view is logged before
        // the base resume runs.
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("favoritesScreen", null);
            getAnalytics().trackGAPageView("favoritesScreen");
        }

        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getAnalytics() != null) {
            getAnalytics().trackFlurryEvent("clickPostInFavsFeed", null);
        }
        super.onItemClick(parent, view, position, id);
    }

    @Override
    protected boolean needToRemoveNotFavoritePostsFromFeed() {
        return true;
    }

    @Override
    protected String getFeedName() {
        return FEED_NAME;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void setNavigationMenu() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity)getActivity()).getToolbar().setTitle(R.string.fav_fragment_feed);
        }
    }

    @Override
    protected void loadContent(boolean isSwipeRefresh) {
        // The footer spinner stays hidden until a page arrives. A swipe refresh keeps the current
        // items and the swipe indicator instead of switching to the placeholder.
        setMoreProgressVisibility(false);
        if (!isSwipeRefresh) {
            mFeedAdapter.clear();
            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setLoadingState();
        }

        // Always asks for the first page (isMore false), whose success replaces the adapter
        // contents.
        getFavorites(false);

    }

    @Override
    protected void loadContentMore() {
        // Asks for the page after the last item now in the adapter.
        getFavorites(true);
    }

    @Override
    protected Bundle getAdditionalFeedParams() {
        // The current user's login goes in only when both an auth token and a stored user exist;
        // otherwise the bundle is returned empty.
        Bundle bundle = new Bundle();
        if (KV.getInstance(getContext()).getAuthToken() != null && Storage.getCurrentUser(getActivity()) != null) {
            bundle.putString("additional_special_param", Storage.getCurrentUser(getActivity()).getLogin());
        }

        return bundle;
    }

    @Override
    protected boolean isRateShow() {
        return false;
    }

    /**
     * Fetches one page of favorites. isMore decides whether results are appended or replace the
     * list, and how an empty or failed response changes the placeholder.
     */
    private void getFavorites(final boolean isMore) {
        String until = null;
        // The cursor is one less than the last post's favorited unix time, so the next page starts
        // strictly before it. For example, a last post at 1000 gives until "999". With an empty
        // list or a post with no time, until stays null and the first page is returned.
        if (isMore && mFeedAdapter.getCount() > 0) {
            PostData postData = mFeedAdapter.getItem(mFeedAdapter.getCount() - 1);
            if (postData != null && postData.getTimeFavorited() != null) {
                until = Long.toString(UtilsDate.parseDateToUnixTime(postData.getTimeFavorited()) - 1);
            }
        }
        // Favorites are requested by the current user's login; without one there are none to show
        if (Storage.getCurrentUser(getActivity()) == null) {
            mRelativeLayoutEmpty.setEmptyState(R.string.empty_description);
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // getFeedQueryParams supplies the common query options, and the second request argument is
        // passed as null.
        APIClient.getAPI(getActivity(), APIClient.getFeedQueryParams())
                .getUserFavorites(Storage.getCurrentUser(getActivity()).getLogin(), null, until, new Callback<FeedDataResponse>() {
                    @Override
                    public void success(FeedDataResponse resp, Response response) {
                        // The response can arrive after the fragment has left its activity, so all
                        // UI work is skipped in that case.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A first-page result replaces the list, so any popup is hidden and the
                        // old items are dropped before the new data goes in.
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
                            }
                            // This branch has at least one post, so the footer progress stays
                            // visible. Clearing mIsLoadingMore lets scrolling request the
                            // following page.
                            setMoreProgressVisibility(resp.getData().size() >= 1);
                            mSwipeRefreshLayout.setRefreshing(false);
                            mIsLoadingMore = false;
                        } else {
                            // An empty load-more page while more than one item is shown only hides
                            // the footer. In every other empty case the placeholder shows the
                            // empty message.
                            if (isMore && mFeedAdapter.getCount() > 1) {
                                setMoreProgressVisibility(false);
                            } else {
                                mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                                mRelativeLayoutEmpty.setEmptyState(R.string.empty_description);
                            }
                            // An empty page ends the loading; after a load-more the flag stays set,
                            // so that scrolling asks for no page past the last.
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (!isMore) {
                                mIsLoadingMore = false;
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A failed first page, or a failed load-more with at most one item shown,
                        // clears the list and shows the error state. A longer list stays on
                        // screen.
                        if (!isMore || mFeedAdapter.getCount() <= 1) {
                            hidePopupIfVisible();
                            mFeedAdapter.clear();
                            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
                            mRelativeLayoutEmpty.setErrorState();
                        }
                        // The error is reported in both cases, and mIsLoadingMore is reset so a
                        // later scroll can try again.
                        ErrorResponse.handle(getActivity(), error, null);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mIsLoadingMore = false;
                    }
                });
    }

}
