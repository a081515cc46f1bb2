/*
 * Runs a text search through FeedApi with the query and sort type set on the manager, and records
 * the hits through saveOnlyId under FeedType.SEARCH. There is no offline fallback: the cache side
 * yields an empty page.
 */
package ru.dalnomex.manager.feed;

import java.util.ArrayList;
import java.util.Map;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.data.PostDAO;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostFilter;
import ru.dalnomex.model.SearchType;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

import rx.Observable;

public class SearchFeedManager extends BaseFeedManager {

    private static final FeedType FEED_TYPE = FeedType.SEARCH;
    private String currentSearchText;
    private SearchType searchType = SearchType.RELEVANCE;


    public void setCurrentSearchText(String currentSearchText) {
        this.currentSearchText = currentSearchText;
    }

    public String getCurrentSearchText() {
        return currentSearchText;
    }

    private FeedApi feedApi;

    public SearchFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi) {
        super(postDAO, postApi);
        this.feedApi = feedApi;
    }


    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(final int page, final Map<String, String> defaultQueryMap) {
        // An empty query skips the network and emits an empty final result flagged as a search
        // result.
        if (Strings.isEmpty(currentSearchText)) {
            PostsLoadResult empty = new PostsLoadResult(new ArrayList<Post>(), true);
            empty.setSearch(true);
            return Observable.just(empty);
        }
        // The search request takes the sort name and a fixed true flag instead of the default
        // query map.
        return load(feedApi.searchPosts(currentSearchText, page, searchType.getName(), true))
            .flatMap(p -> saveOnlyId(p, page, (page == FIRST_PAGE)));
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromCache(int page) {
        // The empty list makes BaseFeedManager attach the network error, so a failed search
        // reaches the caller as an error.
        return Observable.just(new PostsLoadResult(new ArrayList<Post>(), true));
    }

    @Override
    protected FeedType getFeedType() {
        return FEED_TYPE;
    }

    @Override
    protected int getPostFilter() {
        return PostFilter.FILTER_NONE.getId();
    }
}
