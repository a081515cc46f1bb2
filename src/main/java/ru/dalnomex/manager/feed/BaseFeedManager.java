/*
 * Shared logic for feed managers. Each request goes to the subclass's network source, and the
 * parsed page is persisted through PostDAO under the key formed by getFeedType and getPostFilter.
 * When the network fails, the same key is read back from the cache. Subclasses supply the network
 * call, the feed type and the filter id, and may override the time-range variants, which by
 * default emit nothing and rethrow errors. The flow flag chooses which fields every later request
 * asks the server to exclude.
 */
package ru.dalnomex.manager.feed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.data.PostDAO;
import ru.dalnomex.mapper.PostMapper;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.model.DataResponse;
import ru.dalnomex.network.model.NextPage;
import ru.dalnomex.utils.error.ErrorHandler;

import rx.Observable;

import timber.log.Timber;

public abstract class BaseFeedManager implements FeedManager {

    public enum LoadType {
        PAGES, SINCE_UNTIL
    }

    private boolean flow = false;

    private PostDAO postDAO;
    private PostApi postApi;

    public BaseFeedManager(PostDAO postDAO, PostApi postApi) {
        this.postDAO = postDAO;
        this.postApi = postApi;
    }

    @Override
    public Observable<PostsLoadResult> get(final int page) {
        // A network failure is logged and replaced by the cached page. The cached result keeps the
        // error only when it has no posts or the error is an agreement error, and the final
        // flatMap turns a kept error back into onError. For example, if page 3 fails with 30 posts
        // cached, those posts are emitted with lastPage false; with nothing cached, the original
        // error is emitted.
        return getPostsFromNetwork(page, getDefaultQueryMap(flow))
            .doOnError(e -> Timber.e(e, "AppError load post %s, %s", getClass().getSimpleName(), page))
            .onErrorResumeNext((Throwable e) -> getPostsFromCache(page)
                .map(cachedResult -> {
                    if (Collections2.isListEmpty(cachedResult.getPosts()) || checkAgreement(e)) {
                        cachedResult.setError(e);
                    }
                    return cachedResult;
                })
            )
            .flatMap((postsLoadResult) -> {
                if (postsLoadResult.getError() != null) {
                    return Observable.error(postsLoadResult.getError());
                }
                return Observable.just(postsLoadResult);
            });
    }

    @Override
    public Observable<PostsLoadResult> get(Post from, Post until, boolean first) {
        // By default the network side completes without items, so the fallback, which rethrows by
        // default, runs only when an override emits an error.
        return getPostsFromNetwork(from, until, getDefaultQueryMap(flow), first)
            .onErrorResumeNext((Throwable e) -> getPostsFromCache(from, until, e));
    }


    public void setFlow(boolean flow) {
        this.flow = flow;
    }

    protected abstract Observable<PostsLoadResult> getPostsFromNetwork(int page, Map<String, String> defaultQueryMap);

    protected Observable<PostsLoadResult> getPostsFromNetwork(Post from, Post until, Map<String, String> defaultQueryMap, boolean isFirstLoad) {
        return Observable.empty();
    }

    protected Observable<PostsLoadResult> getPostsFromCache(int page) {
        // Cached pages are never marked as last, so paging can continue after a fallback.
        return getPostDAO().get(getFeedType(), getPostFilter(), page)
            .map(posts -> new FeedManager.PostsLoadResult(posts, false));
    }

    protected Observable<PostsLoadResult> getPostsFromCache(Post from, Post until, Throwable e) {
        return Observable.error(e);
    }

    protected abstract FeedType getFeedType();

    protected abstract int getPostFilter();

    public PostDAO getPostDAO() {
        return postDAO;
    }

    protected Observable<PostsLoadResult> load(Observable<DataResponse<List<PostDto>>> observable) {
        return observable.map(response -> {
            // The server's next-page link decides lastPage: a missing link or an empty URL marks
            // the end of the feed.
            List<Post> posts = PostMapper.fromDto(response.getData());
            return new PostsLoadResult(posts, isLastPage(response.getNextPage()));
        });
    }

    protected Observable<PostsLoadResult> save(final PostsLoadResult loadResult, final int page, final boolean first) {
        // The DAO emits the stored posts, which replace the list on the same result object that is
        // then emitted.
        return Observable.just(loadResult)
            .flatMap((result) -> postDAO
                .save(result.getPosts(), getFeedType(), getPostFilter(), page, first)
                .map(savedPosts -> {
                    result.setPosts(savedPosts);
                    return result;
                }));
    }

    /**
     * Same as save but persists through saveOnlyId. It mutates loadResult and emits it.
     */
    protected Observable<PostsLoadResult> saveOnlyId(final PostsLoadResult loadResult, final int page, final boolean first) {
        return postDAO.saveOnlyId(loadResult.getPosts(), getFeedType(), getPostFilter(), page, first)
            .map(posts -> {
                loadResult.setPosts(posts);
                return loadResult;
            });
    }


    private static Map<String, String> getDefaultQueryMap(boolean flow) {
        // A new map is built on each call. With flow false, exclude is
        // preview_html,first_img,text_cut,polls; with flow true, ,flow is appended to that list.
        Map<String, String> data = new HashMap<>();
        data.put("include", INCLUDE);
        data.put("get_article", String.valueOf(true));
        if (flow) {
            data.put("exclude", EXCLUDE_WITH_FLOW);
        } else {
            data.put("exclude", EXCLUDE_WITHOUT_FLOW);
        }
        return data;
    }

    private boolean isLastPage(NextPage nextPage) {
        return (nextPage == null || Strings.isEmpty(nextPage.getUrl()));
    }

    @Override
    public Observable<List<Long>> getPostIds() {
        return getPostDAO().getPostIds(getFeedType(), getPostFilter());
    }

    @Override
    public Observable<List<Long>> loadMore() {
        // Continues after the highest stored page. If the DAO reports page 2, page 3 is requested
        // through get(int), including its cache fallback, and only the post ids are emitted, as
        // one list.
        return getPostDAO().getLastPage(getFeedType(), getPostFilter())
            .flatMap(page -> get(page + 1))
            .map(PostsLoadResult::getPosts)
            .flatMapIterable(lst -> lst)
            .map(Post::getId)
            .toList();
    }


    private Observable<List<Post>> filterPosts(List<Post> posts) {
        return Observable.just(posts)
            .flatMapIterable(l -> l)
            .toList();
    }

    private Observable<PostsLoadResult> getFilteredPosts(final PostsLoadResult loadResult) {
        // The zip pairs the result with a rebuilt list of its posts and stores that list back on
        // the same result.
        return Observable.zip(Observable.just(loadResult), filterPosts(loadResult.getPosts()), (result, filteredPosts) -> {
            result.setPosts(filteredPosts);
            return result;
        });
    }

    private boolean checkAgreement(Throwable e) {
        boolean isAgreement = false;
        // Any exception from the check is logged and counted as not an agreement error, so the
        // fallback decision still completes.
        try {
            isAgreement = ErrorHandler.isAgreement(e);
            Timber.d("ololo");

        } catch (Exception agreementException) {
            Timber.e(agreementException);
        }
        return isAgreement;
    }
}
