/*
 * Reactive storage contract for feed posts, kept in groups keyed by feed type, an integer filter
 * and a page number, along with single posts by id and per-post watched marks. Callers read or
 * replace one page, query by a date field, list ids, find the last stored page, or wipe all posts.
 */
package ru.dalnomex.data;

import java.util.Date;
import java.util.List;

import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;

import rx.Observable;

public interface PostDAO {
    Observable<List<Post>> get(FeedType feedType, int filter, int page);
    Observable<List<Post>> getBetweenTime(FeedType feedType, int filter, Date after, Date before, String field);
    Observable<Post> get(long id);
    Observable<Post> save(Post post);
    Observable<List<Post>> save(List<Post> posts, FeedType feedType, int filter, int page, boolean removeOld);
    Observable<List<Post>> saveOnlyId(List<Post> posts, FeedType feedType, int filter, int page, boolean removeOld);
    Observable<Boolean> remove(FeedType feedType, int filter);
    Observable<List<Long>> getPostIds(FeedType feedType, int filter);
    Observable<Integer> getLastPage(FeedType feedType, int filter);
    public Observable<Void> watchPost(long postId);
    Observable<Boolean> isPostWatched(long postId);
    Observable<Void> clearAllPosts();
}
