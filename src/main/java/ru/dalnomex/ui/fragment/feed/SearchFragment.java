/*
 * Runs the search screen on the shared feed fragment. Its one feed is SEARCH, served by the
 * injected SearchFeedManager, which also holds the current query. The toolbar's search field
 * starts from that query. The keyboard's search key passes the typed text to search, which stores
 * it in the manager, empties the list and reloads from the first page. The same stored query is
 * returned as the filter, and results are requested page by page.
 */
package ru.dalnomex.ui.fragment.feed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.R;
import ru.dalnomex.di.FeedFragmentComponent;
import ru.dalnomex.di.qualifier.QFeedManager;
import ru.dalnomex.manager.feed.BaseFeedManager;
import ru.dalnomex.manager.feed.FeedManager;
import ru.dalnomex.manager.feed.SearchFeedManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostOpenFrom;
import ru.dalnomex.ui.widget.RelativeLayoutEmpty;
import ru.dalnomex.ui.widget.toolbar.ActionBarDelegate;
import ru.dalnomex.ui.widget.toolbar.ToolbarState;

/**
 * The posts found by the query typed in the toolbar's search field.
 */
public class SearchFragment extends AbstractFeedFragment {

    @Inject
    @QFeedManager(FeedType.SEARCH)
    SearchFeedManager searchFeedManager;

    public SearchFragment() {
    }

    @Override
    public void injectFeed(FeedFragmentComponent component) {
        component.inject(this);
    }

    @Override
    public List<FeedType> initSupportedFeeds() {
        List<FeedType> result = new ArrayList<>();
        result.add(FeedType.SEARCH);
        return result;
    }

    @Override
    public FeedType getCurrentFeedType() {
        return FeedType.SEARCH;
    }

    /**
     * Only SEARCH is served; any other type throws.
     */
    @Override
    public FeedManager getFeedManager(FeedType feedType) {
        switch (feedType) {
            case SEARCH:
                return searchFeedManager;
            default:
                throw new IllegalStateException("unsupported feed type");
        }
    }

    @Override
    public PostOpenFrom openFrom() {
        return PostOpenFrom.SEARCH;
    }

    /**
     * The filter is the stored query, so it follows every search call without keeping more state
     * here.
     */
    @Override
    protected String getFilter() {
        return searchFeedManager.getCurrentSearchText();
    }

    /**
     * With PAGES, the feed list asks for a page number (the first page, then one past the last
     * loaded page) instead of since/until posts.
     */
    @Override
    public BaseFeedManager.LoadType getLoadType() {
        return BaseFeedManager.LoadType.PAGES;
    }

    /**
     * The search field in the toolbar: the search key searches its text.
     */
    @Override
    public void setUpToolbar(ActionBarDelegate delegate) {
        delegate.setState(ToolbarState.SEARCH_BACK);
        // Back in the toolbar finishes the whole activity, not only this fragment.
        delegate.setNavigationOnClickListener(v -> getActivity().finish());

        EditText search = delegate.getSearch();
        search.setText(searchFeedManager.getCurrentSearchText());
        // Only the search action is consumed; returning false for other actions leaves them to the
        // field's default handling.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        // With no query yet, the field gets focus and the keyboard. The call that shows the
        // keyboard is posted to the field's message queue, so it runs after the focus request.
        if (Strings.isEmpty(searchFeedManager.getCurrentSearchText())) {
            search.requestFocus();
            search.post(() -> getInputMethodManager(search).showSoftInput(search, InputMethodManager.SHOW_IMPLICIT));
        }
        updateMenu();
    }

    @Override
    public void onMenuUpdated(ActionBarDelegate delegate) {

    }

    /**
     * Without a query the manager gives an empty search result: the screen asks for a query.
     */
    @Override
    protected void showEmptyState(RelativeLayoutEmpty emptyView, FeedManager.PostsLoadResult result) {
        if (result.isSearch()) {
            emptyView.setEmptyState(R.string.feed_search_start, 0, false);
        } else {
            emptyView.setSearchState();
        }
    }

    /**
     * Shows the posts of a new query from its first page.
     */
    private void search(String query) {
        // The keyboard is hidden using the window token of this fragment's view.
        getInputMethodManager(getView()).hideSoftInputFromWindow(getView().getWindowToken(), 0);
        searchFeedManager.setCurrentSearchText(query);
        // Clearing cancels any running load and drops the old query's rows and post ids, so the
        // previous results are not left on screen while the new query's first page loads.
        feedRecyclerDelegate.clear();
        reload();
    }

    private static InputMethodManager getInputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
