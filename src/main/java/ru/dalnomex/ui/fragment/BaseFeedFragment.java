/*
 * Base for post-feed list screens. It sets up a FeedAdapter-backed list with pull-to-refresh,
 * opens a post pager when a post is tapped, and shows a long-press popup that adds a post to
 * favorites, removes it, or shares it. The post list passes through the file
 * "transaction_feed_list": it is written before a post is opened and in onSaveInstanceState, and
 * it is read and deleted in onCreateView on restore and in every onResume after the first.
 * Subclasses supply the feed type, name, extra params, whether ratings show, and whether
 * unfavorited posts are dropped. A favorite change is sent through the API, and the row is updated
 * only if it still holds the same post.
 */
package ru.dalnomex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.dalnomex.R;
import ru.dalnomex.api.APIClient;
import ru.dalnomex.api.model.ErrorResponse;
import ru.dalnomex.api.model.SendDataResponse;
import ru.dalnomex.api.model.post.PostData;
import ru.dalnomex.logger.Logger;
import ru.dalnomex.storage.KV;
import ru.dalnomex.ui.activity.PostPagerActivity;
import ru.dalnomex.ui.adapter.FeedAdapter;
import ru.dalnomex.ui.widget.ContextMenu;
import ru.dalnomex.utils.UtilsIO;

public abstract class BaseFeedFragment extends BaseListFragment implements AdapterView.OnItemLongClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView, so it is null before the view exists and after
     * unbind.
     */
    @Bind(R.id.refresh)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private static final String STATE_IS_MORE_VISIBLE = "BaseFeedFragment:STATE_IS_MORE_VISIBLE";
    private static final String STATE_SAVED_TO_FILE = "BaseFeedFragment:STATE_SAVED_TO_FILE";

    public enum FeedType {
        FEED_INTERESTING,
        FEED_ALL,
        FEED_BEST
    }

    protected ContextMenu mContextMenu;
    protected FeedAdapter mFeedAdapter;

    protected OnListScrollListener mOnListScrollListener = new OnListScrollListener();

    /**
     * Cleared whenever posts are restored from the file, which marks that the feed already has its
     * content.
     */
    protected boolean mNeedToLoadData = true;
    /**
     * Stays false until the first onResume. That resume comes right after onCreateView, which has
     * already done any restore, so only later resumes, such as coming back from the pager, read
     * the file.
     */
    protected boolean mInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_list, container, false);
        // Binding must come before the calls below, because they use the bound list, refresh
        // layout and empty view.
        ButterKnife.bind(this, contentView);
        initFooterListView(inflater);
        mFeedAdapter = new FeedAdapter(getActivity(), false, isRateShow(), getAnalytics());
        // The adapter needs an inflater before the list asks it for views.
        mFeedAdapter.setLayoutInflater(LayoutInflater.from(getActivity()));
        mListView.setAdapter(mFeedAdapter);
        mListView.setOnScrollListener(mOnListScrollListener);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRelativeLayoutEmpty.setOnClickListener(mOnClickListenerUpdate);
        // Runs last because it fills the adapter created above.
        initLoadExtraData(savedInstanceState);
        return contentView;
    }

    protected abstract FeedType getFeedType();

    protected abstract Bundle getAdditionalFeedParams();

    protected abstract String getFeedName();

    protected abstract boolean isRateShow();

    @Override
    public void onResume() {
        if (mInitialized) {
            List<PostData> postDataList = null;
            try {
                // The file is deleted both after a good read and after an exception, such as a
                // missing file or a bad cast, so any saved list is read at most once.
                postDataList = (ArrayList<PostData>) UtilsIO.readFromFile(getActivity(), "transaction_feed_list");
                getActivity().deleteFile("transaction_feed_list");
            } catch (Exception e) {
                getActivity().deleteFile("transaction_feed_list");
                e.printStackTrace();
            }
            // A missing or empty list leaves the adapter's current contents as they are.
            if (postDataList != null && postDataList.size() > 0) {
                mNeedToLoadData = false;
                mRelativeLayoutEmpty.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                // Drops the posts whose favorite flag is now cleared, for subclasses that show
                // only favorites.
                if (needToRemoveNotFavoritePostsFromFeed()) {
                    ListIterator<PostData> iterator = postDataList.listIterator();
                    while (iterator.hasNext()) {
                        if (!iterator.next().isFavorite()) {
                            iterator.remove();
                        }
                    }
                }
                mFeedAdapter.setItems(postDataList, false);
                // The list was replaced, so the inherited loading-more flag is reset.
                mIsLoadingMore = false;
            }
        } else {
            mInitialized = true;
            // On the first resume onCreateView has already restored any data, so the list is only
            // redrawn.
            mFeedAdapter.notifyDataSetChanged();
        }
        super.onResume();
        setNavigationMenu();
    }

    protected abstract boolean needToRemoveNotFavoritePostsFromFeed();

    @Override
    public void onPause() {
        // Dismisses an open popup so it does not stay on screen over a paused fragment.
        hidePopupIfVisible();
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only post rows (TYPE_ITEM) open a post. Other row types are ignored.
        if (mFeedAdapter.getItemViewType(position) == FeedAdapter.TYPE_ITEM) {
            getActivity().deleteFile("transaction_feed_post_view");
            Intent intent = new Intent(getActivity(), PostPagerActivity.class);
            intent.putExtra("bundle_param_feed_type", getFeedType().ordinal());
            intent.putExtra("bundle_param_open_post_from", getFeedName());
            intent.putExtra("bundle_param_additional", getAdditionalFeedParams());
            intent.putExtra("bundle_param_position", mFeedAdapter.getRealPosition(position));
            // The current list is written before the pager starts, and this fragment reads the
            // same file back in onResume to replace its items.
            writePostsToFile();
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        writePostsToFile();
        outState.putBoolean(STATE_SAVED_TO_FILE, true);
        // Saves whether the footer progress was showing, so initLoadExtraData can show it again.
        outState.putBoolean(STATE_IS_MORE_VISIBLE, isMoreProgressVisible());
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View contentView, final int position, long id) {
        if (mFeedAdapter.getItemViewType(position) == FeedAdapter.TYPE_ITEM) {
            final PostData postData = mFeedAdapter.getItem(position);
            if (postData != null) {
                mContextMenu = new ContextMenu(getContext());
                // Favorite items are added only when an auth token is stored, and sharing is
                // always offered; the ids 1, 2 and 3 pick the cases in the click handler below.
                if (KV.getInstance(getContext()).getAuthToken() != null) {
                    if (!postData.isFavorite()) {
                        mContextMenu.addItem(1, getString(R.string.add_to_fav));
                    } else {
                        mContextMenu.addItem(2, getString(R.string.remove_from_fav));
                    }
                }
                mContextMenu.addItem(3, getString(R.string.share));
                mContextMenu.setOnClickListener(new ContextMenu.OnClickListener() {
                    @Override
                    public void onClick(final int type) {
                        switch (type) {
                            case 1:
                                // Any exception from analytics or the API call is logged and
                                // swallowed, so a menu click cannot crash the screen.
                                try {
                                    if (getAnalytics() != null)
                                        getAnalytics().trackFlurryEvent("addToFavsFromFeedToolbar", null);
                                    toggleFavorite(postData.getId(), true, position);
                                } catch (Exception e) {
                                    Logger.debug("Something is wrong: " + e);
                                }
                                break;
                            case 2:
                                try {
                                    if (getAnalytics() != null)
                                        getAnalytics().trackFlurryEvent("removesFromFavsFromFeedToolbar", null);
                                    toggleFavorite(postData.getId(), false, position);
                                } catch (Exception e) {
                                    Logger.debug("Something is wrong: " + e);
                                }
                                break;
                            case 3:
                                if (getAnalytics() != null)
                                    getAnalytics().trackFlurryEvent("sharingMenuFromFeedToolbar", null);
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                // The URL and title come from the item at this position when the
                                // menu item is clicked, not from the captured postData.
                                sendIntent.putExtra(Intent.EXTRA_TEXT, mFeedAdapter.getItem(position).getUrl());
                                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mFeedAdapter.getItem(position).getTitle());
                                getActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
                                break;
                        }
                    }
                });
                // The popup drops down from the pressed row, offset by the touch position that the
                // adapter recorded.
                mContextMenu.showAsDropDown(contentView, mFeedAdapter.getLastEventX(), mFeedAdapter.getLastEventY());
            }
        }
        // Returning true consumes the long press for every row type, so no item click follows it.
        return true;
    }

    private void writePostsToFile() {
        UtilsIO.writeToFile(getActivity(), "transaction_feed_list", mFeedAdapter.getData());
    }

    private void initLoadExtraData(Bundle savedInstanceState) {
        List<PostData> postDataList = null;
        boolean isMoreVisible = false;
        // Only a restored fragment reads the file. A fresh one keeps mNeedToLoadData true and an
        // empty adapter.
        if (savedInstanceState != null) {
            try {
                postDataList = (ArrayList<PostData>) UtilsIO.readFromFile(getActivity(), "transaction_feed_list");
                getActivity().deleteFile("transaction_feed_list");
            } catch (Exception e) {
                getActivity().deleteFile("transaction_feed_list");
                e.printStackTrace();
            }
            isMoreVisible = savedInstanceState.getBoolean(STATE_IS_MORE_VISIBLE);
        }
        // Unlike onResume, an empty restored list is accepted here, so the empty view stays hidden
        // and loading stays skipped.
        if (postDataList != null) {
            mNeedToLoadData = false;
            mRelativeLayoutEmpty.setVisibility(View.GONE);
            mFeedAdapter.setItems(postDataList);
            setMoreProgressVisibility(isMoreVisible);
        }
    }

    public void hidePopupIfVisible() {
        if (mContextMenu != null && mContextMenu.isShowing())
            mContextMenu.dismiss();
    }

    private void toggleFavorite(final long id, final boolean isFav, final int position) {
        Callback<SendDataResponse> callback = new Callback<SendDataResponse>() {
            @Override
            public void success(SendDataResponse sendDataResponse, Response response) {
                // Retrofit callbacks can arrive after the fragment has left its activity or the
                // activity is finishing, so nothing is shown then.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (!sendDataResponse.isOk()) {
                        // The server's additional text is shown if it has any; otherwise the
                        // generic add or remove failure string is used.
                        String message = TextUtils.isEmpty(sendDataResponse.getAdditional()) ? getString(isFav ? R.string.toast_add_to_fav_fail : R.string.toast_remove_from_fav_fail) : sendDataResponse.getAdditional();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {
                        // The list may have changed while the request ran, so the row is changed
                        // only while the same post is still at this position.
                        if (mFeedAdapter.getCount() > position && mFeedAdapter.getItemId(position) == id) {
                            PostData post = mFeedAdapter.getItem(position);
                            // In feeds that drop unfavorited posts, removing a favorite removes
                            // the row; otherwise only the post's flag changes.
                            if (!isFav && needToRemoveNotFavoritePostsFromFeed()) {
                                mFeedAdapter.removeItem(post);
                            } else {
                                post.setFavorite(isFav);
                            }
                            mFeedAdapter.notifyDataSetChanged();
                            mIsLoadingMore = false;
                        }
                        // The success toast is shown even when the row no longer matches and was
                        // left unchanged.
                        Toast.makeText(getActivity(), isFav ? R.string.toast_add_to_fav : R.string.toast_remove_from_fav, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Toast.makeText(getActivity(), isFav ? R.string.toast_add_to_fav_fail : R.string.toast_remove_from_fav_fail, Toast.LENGTH_SHORT).show();
                    ErrorResponse.handle(getActivity(), retrofitError, null);
                }
            }
        };
        // isFav picks the endpoint: true adds the post to favorites, false removes it.
        if (isFav) {
            APIClient.getAPI(getActivity()).addToFavoritePost(id, callback);
        } else {
            APIClient.getAPI(getActivity()).removeFromFavoritePost(id, callback);
        }
    }
}
