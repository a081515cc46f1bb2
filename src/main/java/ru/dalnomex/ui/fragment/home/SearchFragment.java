/*
 * Runs a paged post search from the toolbar and lists the results above a progress footer. A query
 * entered in the toolbar field, or a sort picked from the toolbar menu, calls onSearch for page 1,
 * and scrolling near the list's end calls it for the next page. onSearch posts the API request to
 * mHandler, and the callback either fills the adapter or sets the empty-state view to loading,
 * empty or error. mActiveSearch, mActivePage, mActiveSearchSort and mIsLoadingMore carry the query
 * state across these paths. The loaded list is written to a file on save and on item click, and
 * read back when the view is rebuilt.
 */
package ru.dalnomex.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import ru.dalnomex.api.model.feed.FeedDataResponse;
import ru.dalnomex.api.model.post.PostData;
import ru.dalnomex.events.EventBus;
import ru.dalnomex.ui.activity.PostPagerActivity;
import ru.dalnomex.ui.activity.SearchActivity;
import ru.dalnomex.ui.adapter.FeedAdapter;
import ru.dalnomex.ui.fragment.BaseFragment;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.utils.UtilsIO;

public class SearchFragment extends BaseFragment
        implements AdapterView.OnItemClickListener {

    /**
     * Sent as the bundle_param_open_post_from extra, so the opened pager is told the list came
     * from search.
     */
    public static final String FEED_NAME = "Search";
    /**
     * Bundle keys for the state written in onSaveInstanceState and read in initLoadExtraData; the
     * list itself goes to a file, not into the bundle.
     */
    private static final String STATE_SAVED_TO_FILE = "SearchFragment:STATE_SAVED_TO_FILE";
    private static final String STATE_PAGE = "SearchFragment:STATE_PAGE";
    private static final String STATE_TEXT = "SearchFragment:STATE_TEXT";
    private static final String STATE_SEARCH_SORT = "SearchFragment:STATE_SEARCH_SORT";
    private static final String STATE_SCROLL_ITEM_COUNT = "SearchFragment::STATE_SCROLL_ITEM_COUNT";
    private static final String STATE_IS_MORE_VISIBLE = "SearchFragment:STATE_IS_MORE_VISIBLE";

    @Bind(R.id.list_view)
    protected ListView mListView;
    @Bind(R.id.view_empty_list)
    protected RelativeLayoutEmpty mRelativeLayoutEmpty;
    private EditText mToolbarSearch;
    private MenuItem mToolbarSortMenu;
    private FeedAdapter mFeedAdapter;
    private View mFooterView;

    private OnListScrollListener mOnListScrollListener = new OnListScrollListener();
    /**
     * Runs the search requests; what it still holds is dropped by a new search and with the view.
     */
    private final Handler mHandler = new Handler();
    /**
     * Guards the second check of mIsLoadingMore in onScroll, so only the first caller past the
     * lock starts a load-more.
     */
    private final Object mLoadingLock = new Object();
    /**
     * Set by onSearch and cleared only on a page with data or on a failure. A null or empty
     * response therefore leaves it set, and scrolling requests no more pages until a later search
     * returns results.
     */
    private boolean mIsLoadingMore;
    /**
     * 1-based number of the last requested page: 0 until the first search, reset to 1 by each new
     * search and raised by one per load-more.
     */
    private int mActivePage = 0;
    private int mActiveSearchSort = 0;
    private String mActiveSearch;

    /**
     * Retry handler attached to the error view after a network failure; it shows the loading state
     * and repeats the current query from page 1.
     */
    private View.OnClickListener mOnClickListenerUpdate = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mRelativeLayoutEmpty.setLoadingState();
            onSearch(mActiveSearch, false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);

        // initLoadExtraData must run after initToolbar, whose setText("") would otherwise blank
        // the restored query. It also needs mFeedAdapter and mFooterView, which initList and
        // initFooterListView create.
        initToolbar();
        initList();
        initFooterListView(inflater);
        initLoadExtraData(savedInstanceState);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);

        mToolbarSearch.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mToolbarSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onPause() {
        EventBus.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The adapter's list goes to the transaction_feed_list file, while the bundle holds only
        // the flags, query, page, sort and scroll count that initLoadExtraData reads back with it.
        UtilsIO.writeToFile(getActivity(), "transaction_feed_list", mFeedAdapter.getData());
        outState.putBoolean(STATE_SAVED_TO_FILE, true);
        outState.putBoolean(STATE_IS_MORE_VISIBLE, isMoreProgressVisible());
        outState.putString(STATE_TEXT, mActiveSearch);
        outState.putInt(STATE_PAGE, mActivePage);
        outState.putInt(STATE_SEARCH_SORT, mActiveSearchSort);
        outState.putInt(STATE_SCROLL_ITEM_COUNT, mOnListScrollListener.getItemCount());

        super.onSaveInstanceState(outState);
    }

    /**
     * Clears any earlier transaction_feed_post_view file, writes the current list to
     * transaction_feed_list, and passes the adapter's real position plus the search parameters to
     * PostPagerActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only post rows (TYPE_ITEM) open the post pager; other rows ignore clicks.
        if (mFeedAdapter.getItemViewType(position) == FeedAdapter.TYPE_ITEM) {
            getActivity().deleteFile("transaction_feed_post_view");
            Intent intent = new Intent(getActivity(), PostPagerActivity.class);
            intent.putExtra("bundle_param_open_post_from", FEED_NAME);
            intent.putExtra("bundle_param_position", mFeedAdapter.getRealPosition(position));
            intent.putExtra("bundle_param_additional", getAdditionalFeedParams());
            UtilsIO.writeToFile(getActivity(), "transaction_feed_list", mFeedAdapter.getData());
            getActivity().startActivity(intent);
        }
    }

    /**
     * Carries the pages loaded so far, the query and the sort string to the pager, for example
     * "date" when mActiveSearchSort is 1.
     */
    protected Bundle getAdditionalFeedParams() {
        Bundle bundle = new Bundle();
        bundle.putInt("additional_pages_loaded", mActivePage);
        bundle.putString("additional_special_param", mActiveSearch);
        bundle.putString("additional_search_sort", getSortBy());
        return bundle;
    }

    /**
     * Sets up the host activity's toolbar: a sort menu that reruns the current query, and a search
     * field that starts a new query on the IME search action.
     */
    private void initToolbar() {
        Toolbar toolbar = ((SearchActivity) getActivity()).getToolbar();
        toolbar.inflateMenu(R.menu.search);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A click on R.id.search_sort itself changes nothing. Any other item checks itself
                // and reruns mActiveSearch from page 1, and an id not in the switch keeps the
                // earlier sort.
                if (item.getItemId() != R.id.search_sort) {
                    switch (item.getItemId()) {
                        case R.id.search_sort_relevance:
                            mActiveSearchSort = 0;
                            break;
                        case R.id.search_sort_date:
                            mActiveSearchSort = 1;
                            break;
                        case R.id.search_sort_rating:
                            mActiveSearchSort = 2;
                            break;
                    }
                    item.setChecked(true);

                    onSearch(mActiveSearch, false);
                }
                return true;
            }
        });
        // On first creation initList has not run yet, so mFeedAdapter is null and the sort item
        // starts hidden; onSearch shows it again once a first page has results.
        mToolbarSortMenu = toolbar.getMenu().findItem(R.id.search_sort);
        mToolbarSortMenu.setVisible( mFeedAdapter != null && mFeedAdapter.getCount() > 0 );

        // The field belongs to the activity, so it is reset to empty text and plain text input
        // with a search action key each time this view is built.
        mToolbarSearch = ((SearchActivity) getActivity()).getToolbarSearch();
        mToolbarSearch.setVisibility(View.VISIBLE);
        mToolbarSearch.setText("");
        mToolbarSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        mToolbarSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mToolbarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString().length() > 0) {
                        onSearch(v.getText().toString(), false);
                        handled = true;
                    }
                }
                return handled;
            }
        });
    }

    private void initList() {
        mRelativeLayoutEmpty.setSearchState();
        mFeedAdapter = new FeedAdapter(getActivity(), true, false, getAnalytics());
        mFeedAdapter.setLayoutInflater(LayoutInflater.from(getActivity()));
        mListView.setAdapter(mFeedAdapter);
        mListView.setOnScrollListener(mOnListScrollListener);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Inflated with a null parent and added as a non-selectable footer. Only its llProgress child
     * is kept, and that child's visibility is what isMoreProgressVisible reports.
     */
    protected void initFooterListView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_base_list_footer, null);
        mFooterView = view.findViewById(R.id.llProgress);

        mListView.addFooterView(view, null, false);
    }

    /**
     * Restores only when savedInstanceState is non-null. The file is deleted after reading and
     * also when reading throws; in that case the list stays null and only the query and sort come
     * back.
     */
    private void initLoadExtraData(Bundle savedInstanceState) {
        List<PostData> backupDataList = null;
        boolean isMoreVisible = false;
        if (savedInstanceState != null) {
            try{
                backupDataList = (ArrayList<PostData>) UtilsIO.readFromFile(getActivity(), "transaction_feed_list");
                getActivity().deleteFile("transaction_feed_list");
            } catch (Exception e) {
                getActivity().deleteFile("transaction_feed_list");
                e.printStackTrace();
            }

            isMoreVisible = savedInstanceState.getBoolean(STATE_IS_MORE_VISIBLE);
            mActiveSearch = savedInstanceState.getString(STATE_TEXT);
            // The sort is restored only together with a saved query; without one it keeps its
            // current value.
            if (mActiveSearch!=null) {
                mToolbarSearch.setText(mActiveSearch);
                mToolbarSearch.setSelection(mActiveSearch.length());
                mActiveSearchSort = savedInstanceState.getInt(STATE_SEARCH_SORT);
            }
        }

        // The page number and scroll count are restored only together with the list, so an
        // unreadable file leaves mActivePage unchanged.
        if (backupDataList != null) {
            mRelativeLayoutEmpty.setVisibility(View.GONE);
            mFeedAdapter.setItems(backupDataList);
            setMoreProgressVisibility(isMoreVisible);

            mActivePage = savedInstanceState.getInt(STATE_PAGE);
            mOnListScrollListener.setItemCount(savedInstanceState.getInt(STATE_SCROLL_ITEM_COUNT));
        }
    }

    public boolean isMoreProgressVisible() {
        return mFooterView.getVisibility() == View.VISIBLE;
    }

    public void setMoreProgressVisibility(boolean visible) {
        if (visible) {
            showMoreProgress();
        } else {
            hideMoreProgress();
        }
    }

    private void showMoreProgress() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    private void hideMoreProgress() {
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * Maps mActiveSearchSort to the API value. The default label sits above case 0, so any number
     * outside 0..2 also yields "relevance".
     */
    private String getSortBy() {
        String sort;
        switch (mActiveSearchSort) {
            case 1:
                sort = "date";
                break;
            case 2:
                sort = "rating";
                break;
            default:
            case 0:
                sort = "relevance";
                break;
        }
        return sort;
    }

    /**
     * With isMore false it starts page 1 of text and clears the list; with isMore true it asks for
     * the next page of the same query. Example: after pages 1 and 2, a scroll makes mActivePage 3,
     * and a failure drops it back to 2.
     */
    private void onSearch(final String text, final boolean isMore) {
        if (!isMore) {
            mActivePage = 1;
            mToolbarSortMenu.setVisible(false);
        } else {
            ++mActivePage;
        }
        mActiveSearch = text;
        mIsLoadingMore = true;
        // A new search empties the adapter and shows the loading state before the request goes
        // out, so rows of the previous query disappear at once.
        if (!isMore) {
            mRelativeLayoutEmpty.setVisibility(View.VISIBLE);
            mRelativeLayoutEmpty.setLoadingState();
            mFeedAdapter.clear();
            mFeedAdapter.notifyDataSetChanged();
            mOnListScrollListener.reset();
            // A load-more of the earlier query that is still waiting to be sent is dropped.
            mHandler.removeCallbacksAndMessages(null);
        }

        // The request is sent from the main loop, once the current scroll or click is handled
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mActivePage and the sort are read when this runnable runs, not when onSearch was
                // called; a new search drops the runnables posted before it.
                APIClient.getAPI(getActivity()).searchPosts(text, mActivePage,
                        getSortBy(), true, new Callback<FeedDataResponse>() {
                            @Override
                            public void success(FeedDataResponse resp, Response response) {
                                // Responses that arrive after the activity is gone or finishing
                                // are dropped, so no view or Toast is touched then.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    // A null body counts as a server error: a Toast for a
                                    // load-more, the error state for a first page.
                                    if (resp == null) {
                                        if (isMore) {
                                            Toast.makeText(getActivity(), R.string.toast_server_error_exception, Toast.LENGTH_SHORT).show();
                                        } else {
                                            mRelativeLayoutEmpty.setErrorState();
                                        }
                                    } else if (resp.getData() == null || resp.getData().size() == 0) {
                                        // An empty page ends paging: a load-more just hides the
                                        // footer, and a first page shows the not-found state.
                                        if (isMore) {
                                            setMoreProgressVisibility(false);
                                        } else {
                                            mRelativeLayoutEmpty.setEmptyState(R.string.search_not_found, R.string.search_not_found_description, false);
                                        }
                                    } else {
                                        mRelativeLayoutEmpty.setVisibility(View.GONE);
                                        if (isMore) {
                                            mFeedAdapter.addItems(resp.getData());
                                        } else {
                                            mToolbarSortMenu.setVisible(true);
                                            mFeedAdapter.setItems(resp.getData());
                                            mListView.setSelectionAfterHeaderView();
                                        }
                                        // In this branch the page has at least one item, so the
                                        // footer stays visible and the next scroll near the end
                                        // asks for another page.
                                        setMoreProgressVisibility(resp.getData().size() >= 1);
                                        mIsLoadingMore = false;
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (isMore) {
                                        Toast.makeText(getActivity(), R.string.toast_server_error_exception, Toast.LENGTH_SHORT).show();
                                        // The failed page is asked for again by the next scroll.
                                        --mActivePage;
                                    } else {
                                        // Only network failures offer a retry through the error
                                        // view; other failures of a first search show the
                                        // not-found state.
                                        if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                            mRelativeLayoutEmpty.setErrorState();
                                            mRelativeLayoutEmpty.setOnClickListener(mOnClickListenerUpdate);
                                        } else {
                                            mRelativeLayoutEmpty.setEmptyState(R.string.search_not_found, R.string.search_not_found_description, false);
                                        }
                                    }
                                    ErrorResponse.handle(getActivity(), error, null);
                                    mIsLoadingMore = false;
                                }
                            }
                        });

            }
        });

        mToolbarSearch.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mToolbarSearch.getApplicationWindowToken(), 0);
    }

    // Loads the next page when the list is scrolled near its end
    private class OnListScrollListener implements AbsListView.OnScrollListener {

        private int mLastCount = 10;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes the footer row, so with only the footer present (an empty or
            // cleared list) it is 1 and no load-more starts.
            if (totalItemCount > 1) {
                // Fires when the last visible row is within one of the end. Example: 20 posts plus
                // the footer give 21 rows; with 15 first and 5 visible, 15 + 5 + 1 = 21 ≥ 21,
                // which requests page mActivePage + 1.
                if (firstVisibleItem + visibleItemCount + 1 >= totalItemCount) {
                    if (!mIsLoadingMore) {
                        // The flag is checked again under mLoadingLock and set before onSearch, so
                        // repeated onScroll calls during the same scroll do not queue a second
                        // page request.
                        synchronized (mLoadingLock) {
                            if (!mIsLoadingMore) {
                                mIsLoadingMore = true;
                                onSearch(mActiveSearch, true);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}

        public void reset() {
            mLastCount = 10;
        }

        public void setItemCount(int lastCount) {
            mLastCount = lastCount;
        }

        public int getItemCount() {
            return mLastCount;
        }
    }
}
