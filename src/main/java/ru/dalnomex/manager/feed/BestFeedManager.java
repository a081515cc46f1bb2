/*
 * Loads the best-posts feed for the rating variant stored in UserPrefs and caches it under
 * FeedType.BEST, keyed by that variant's filter id.
 */
package ru.dalnomex.manager.feed;

import java.util.Map;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.PostFilter;
import ru.dalnomex.network.BestHelper;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.storage.UserPrefs;

import rx.Observable;

public class BestFeedManager extends BaseFeedManager {

    private static final FeedType FEED_TYPE = FeedType.BEST;

    private FeedApi feedApi;
    private UserPrefs userPrefs;

    public BestFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi, UserPrefs userPrefs) {
        super(postDAO, postApi);
        this.feedApi = feedApi;
        this.userPrefs = userPrefs;
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(final int page, final Map<String, String> defaultQueryMap) {
        // The preference is read on each call, so the API type string and the cache filter id
        // follow the user's current choice. Page 1 is saved as the first page.
        return load(feedApi.getPubBest(getBestType(), page, defaultQueryMap))
            .flatMap(p -> save(p, page, (page == FIRST_PAGE)));
    }

    @Override
    protected FeedType getFeedType() {
        return FEED_TYPE;
    }

    @Override
    protected int getPostFilter() {
        return getBestFilter().getId();
    }

    private String getBestType() {
        // BestHelper turns the stored PostFilter into the string sent to the API.
        return BestHelper.fromPostFilter(getBestFilter());
    }

    private PostFilter getBestFilter() {
        return userPrefs.getBestType() ;
    }
}
