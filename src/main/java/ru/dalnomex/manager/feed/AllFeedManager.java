/*
 * Loads the all-posts public feed page by page from FeedApi and stores each page in the post cache
 * under FeedType.ALL with no filter. BaseFeedManager handles the cache fallback and error
 * reporting.
 */
package ru.dalnomex.manager.feed;

import java.util.Map;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostFilter;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

import rx.Observable;

public class AllFeedManager extends BaseFeedManager {

    public static final FeedType FEED_TYPE = FeedType.ALL;
    private FeedApi feedApi;

    public AllFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi) {
        super(postDAO, postApi);
        this.feedApi = feedApi;
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(final int page, final Map<String, String> defaultQueryMap) {
        // A page equal to FIRST_PAGE (1) is saved with first set to true; page 2 or later is saved
        // with false.
        return load(feedApi.getPubAll(page, defaultQueryMap))
            .flatMap(p -> save(p, page, (page == FIRST_PAGE)));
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
