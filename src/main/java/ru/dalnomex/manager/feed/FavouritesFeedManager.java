/*
 * Loads the signed-in user's favourite posts by time rather than by page. Page-based requests
 * yield nothing. The time-range variant asks FeedApi for favourites newer than a cut-off, and on
 * failure falls back to cached favourites from that cut-off on.
 */
package ru.dalnomex.manager.feed;

import java.util.Date;
import java.util.Map;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.data.PostDAO;
import ru.dalnomex.manager.UserManager;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.PostFilter;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.PostApi;

import rx.Observable;

public class FavouritesFeedManager extends BaseFeedManager {

    private static final FeedType FEED_TYPE = FeedType.FAVOURITE;

    UserManager userManager;
    FeedApi feedApi;

    public FavouritesFeedManager(PostDAO postDAO, PostApi postApi, FeedApi feedApi, UserManager userManager) {
        super(postDAO, postApi);
        this.userManager = userManager;
        this.feedApi = feedApi;
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(int page, Map<String, String> defaultQueryMap) {
        // With both page-based sources empty, get(int) completes without a result and loadMore
        // emits an empty id list.
        return Observable.empty();
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromCache(int page) {
        return Observable.empty();
    }

    @Override
    protected FeedType getFeedType() {
        return FEED_TYPE;
    }

    @Override
    protected int getPostFilter() {
        return PostFilter.FILTER_NONE.getId();
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromNetwork(Post from, Post until, Map<String, String> defaultQueryMap, boolean isFirstLoad) {
        // The cut-off is until's favourite time in whole seconds minus one: 5,500 ms gives 5 - 1 =
        // 4. Without until, the cut-off is 0.
        String sinceStr = until != null ? String.valueOf(until.getTimeFavorite().getTime() / 1000 - 1) : "0";

        // The user's login selects whose favourites are fetched, and the results are saved as page
        // 0 with first taken from the caller.
        return load(userManager.getUser().flatMap(user -> feedApi.getUserFavorites(user.getLogin(), null, sinceStr, defaultQueryMap)))
                .flatMap(p -> save(p, 0, isFirstLoad));
    }

    @Override
    protected Observable<PostsLoadResult> getPostsFromCache(Post from, Post until, Throwable e) {
        Date fromTime = new Date(0);
        if (until != null) {
            fromTime = until.getTimeFavorite();
        }

        // Reads cached favourites from until's favourite time, or from epoch 0 when until is null,
        // with no upper bound. An empty cache re-emits the network error; otherwise the posts are
        // marked as the last page.
        return getPostDAO().getBetweenTime(FEED_TYPE, getPostFilter(), fromTime, null, "timeFavorite")
                .flatMap(p -> {
                    if (Collections2.isListEmpty(p)) {
                        return Observable.error(e);
                    }
                    return Observable.just(p);
                })
                .map(items -> new PostsLoadResult(items, true));
    }
}
