/*
 * Stores posts in Realm, filing each one under a feed type, a filter and a page, with an
 * innerIndex that gives its order across pages. Each operation is wrapped in an Observable that
 * opens the default Realm instance when subscribed, runs one query or write transaction, and
 * closes the instance. Saving a page goes through savePosts, which can first call remove to drop
 * the whole feed-and-filter group, then sets position fields on each Post and writes them either
 * in full or as id-only placeholders. Watched marks live in a separate RealmPostView table that
 * post deletion does not touch.
 */
package ru.dalnomex.data.impl;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import ru.dalnomex.data.PostDAO;
import ru.dalnomex.mapper.PostMapper;
import ru.dalnomex.model.FeedType;
import ru.dalnomex.model.Post;
import ru.dalnomex.model.realm.RealmPost;
import ru.dalnomex.model.realm.RealmPostView;
import ru.dalnomex.storage.AppPrefs;

import rx.Observable;

public class PostDAOImpl implements PostDAO {
    private AppPrefs appPrefs;

    public PostDAOImpl(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
    }

    @Override
    public Observable<List<Post>> get(FeedType feedType, int filter, int page) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            // Returns only this one page, sorted by innerIndex, which matches the order in which
            // savePosts saved the posts.
            RealmResults<RealmPost> posts = realm.where(RealmPost.class)
                    .equalTo("feedType", feedType.getId())
                    .equalTo("filter", filter)
                    .equalTo("page", page)
                    .findAllSorted("innerIndex");

            List<Post> list = PostMapper.fromRealm(posts);
            realm.close();
            return list;
        });
    }

    @Override
    public Observable<List<Post>> getBetweenTime(FeedType feedType, int filter, Date after, Date before, String field) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<RealmPost> posts = realm.where(RealmPost.class)
                    .equalTo("feedType", feedType.getId())
                    .equalTo("filter", filter);

            // field names the Date field to compare. With both bounds the query uses between, with
            // one bound it uses a strict comparison, and with neither it returns every post of the
            // feed type and filter. For example, with after set and before null, only posts whose
            // field is later than after are kept.
            if (after != null && before != null) {
                posts.between(field, after, before);
            } else if (after != null) {
                posts.greaterThan(field, after);
            } else if (before != null) {
                posts.lessThan(field, before);
            }

            // Unlike the paged get, these results are not sorted.
            List<Post> list = PostMapper.fromRealm(posts.findAll());
            realm.close();
            return list;
        });
    }

    @Override
    public Observable<Post> get(long  id) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmPost dbPost = realm.where(RealmPost.class)
                    .equalTo("id", id)
                    .findFirst();

            // Emits null when no stored post has this id.
            Post post = dbPost != null ? PostMapper.fromRealm(dbPost) : null;
            realm.close();
            return post;
        });
    }

    @Override
    public Observable<Post> save(Post post) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            RealmPost dbPost = PostMapper.toRealm(post);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(dbPost);
            realm.commitTransaction();
            realm.close();
            // Emits the argument, not the stored object.
            return post;
        });
    }

    @Override
    public Observable<List<Post>> save(List<Post> posts, FeedType feedType, int filter, int page, boolean removeOld) {
        // Full save, in which PostMapper maps every post field.
        return savePosts(posts, feedType, filter, page, removeOld, PostMapper::toRealm);
    }

    @Override
    public Observable<List<Post>> saveOnlyId(List<Post> posts, FeedType feedType, int filter, int page, boolean removeOld) {
        // Id-only save. It builds placeholder rows flagged withoutData that carry just the id and
        // the position fields savePosts has already set on each Post, so post.getFeedType() is
        // non-null here because savePosts sets it before mapping.
        return savePosts(posts, feedType, filter, page, removeOld, list -> {
            List<RealmPost> dbList = new ArrayList<RealmPost>();
            for (Post post : list) {
                RealmPost dbPost = new RealmPost();
                dbPost.setId(post.getId());
                dbPost.setWithoutData(true);
                dbPost.setFeedType(post.getFeedType().getId());
                dbPost.setFilter(post.getFilter());
                dbPost.setPage(post.getPage());
                dbPost.setInnerIndex(post.getInnerIndex());
                dbList.add(dbPost);
            }
            return dbList;
        });
    }

    @Override
    public Observable<Boolean> remove(FeedType feedType, int filter) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.where(RealmPost.class)
                    .equalTo("feedType", feedType.getId())
                    .equalTo("filter", filter)
                    .findAll().deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
            return true;
        });
    }

    @Override
    public Observable<List<Long>> getPostIds(FeedType feedType, int filter) {
        // The instance is opened on the subscribing thread when subscribed, and closed after the
        // id list is emitted, or on error.
        return Observable.defer(() -> {
            Realm realm = Realm.getDefaultInstance();
            // The results are live and can only be read while the instance is open, so the
            // instance is opened inside defer and closed only after toList has collected every id.
            return Observable.fromCallable(() -> realm.where(RealmPost.class)
                    .equalTo("feedType", feedType.getId())
                    .equalTo("filter", filter)
                    .findAll())
                    .flatMapIterable(realmPosts -> realmPosts)
                    .map(RealmPost::getId)
                    .toList().doOnNext(ids -> realm.close())
                    .doOnError(throwable -> realm.close());
        });
    }

    @Override
    public Observable<Integer> getLastPage(FeedType feedType, int filter) {
        // Highest page number stored for this feed type and filter, 0 when none is stored.
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            Number max = realm.where(RealmPost.class)
                    .equalTo("feedType", feedType.getId())
                    .equalTo("filter", filter)
                    .findAll().max("page");
            realm.close();
            return max != null ? max.intValue() : 0;
        });
    }

    @Override
    public Observable<Void> watchPost(long postId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            // Marks are stored separately from RealmPost, so clearing or replacing posts leaves
            // them in place.
            RealmPostView dbPostView = new RealmPostView();
            dbPostView.setPostId(postId);
            dbPostView.setWatched(true);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(dbPostView);
            realm.commitTransaction();
            realm.close();
            return null;
        });
    }

    @Override
    public Observable<Boolean> isPostWatched(long postId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            // Returns false both when no mark exists and when a stored mark has watched set to
            // false.
            boolean isWatched = realm.where(RealmPostView.class)
                    .equalTo("postId", postId)
                    .equalTo("watched", true)
                    .findFirst() != null;
            realm.close();
            return isWatched;
        });
    }

    @Override
    public Observable<Void> clearAllPosts() {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Removes posts of every feed type and filter, while watched marks in
                // RealmPostView are kept.
                realm.where(RealmPost.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
                return null;
            }
        });
    }

    /**
     * Turns the already stamped Post list into Realm objects, so savePosts can share one write
     * path between full and id-only saves.
     */
    private interface PostMapperAdapter {
        List<RealmPost> map(List<Post> posts);
    }

    private Observable<List<Post>> savePosts(List<Post> posts, FeedType feedType, int filter,
            int page, boolean replace, PostMapperAdapter mapperAdapter) {
        // With replace true, the second flatMap runs only after remove has deleted the
        // feed-and-filter group, so old pages never mix with the new one. With false, just(false)
        // keeps the same chain shape, and the emitted value is ignored either way.
        return Observable.just(replace)
                .flatMap(removeOld -> {
                    Observable<Boolean> result;
                    if (removeOld) {
                        result = remove(feedType, filter);
                    } else {
                        result = Observable.just(false);
                    }
                    return result;
                })
                .flatMap(aBoolean -> {
                    // Changes the caller's Post objects in place. innerIndex is page * 100 + i, so
                    // the post at index 3 on page 2 gets 203.
                    for (int i = 0; i < posts.size(); i++) {
                        Post post = posts.get(i);
                        post.setFeedType(feedType);
                        post.setFilter(filter);
                        post.setPage(page);
                        post.setInnerIndex(page * 100 + i);
                    }

                    // Mapping runs when this flatMap runs, before the write transaction opens.
                    List<RealmPost> postDbModels = mapperAdapter.map(posts);

                    return Observable.fromCallable(() -> {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(postDbModels);
                        realm.commitTransaction();
                        realm.close();
                        // Emits the same list that was passed in, now carrying the position
                        // fields.
                        return posts;
                    });
                });
    }
}
