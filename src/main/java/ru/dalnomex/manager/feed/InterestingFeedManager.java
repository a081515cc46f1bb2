/*
 * Loads the interesting public feed page by page from FeedApi and caches it under
 * FeedType.INTERESTING with no filter. BaseFeedManager handles the fallback and errors.
 */
package ru.dalnomex.manager.feed;

import java.util.Map;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostFilter;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

import rx.Observable;

public class InterestingFeedManager extends BaseFeedManager {

    private static final FeedType FEED_TYPE = FeedType.INTERESTING;
    private FeedApi feedApi;

    public InterestingFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi) {
        super(postDAO, postApi);
        this.feedApi = feedApi;
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(final int page, final Map<String, String> defaultQueryMap) {
        // Saving page 1 passes first as true; later pages pass false.
        return load(feedApi.getPubInteresting(page, defaultQueryMap))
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
