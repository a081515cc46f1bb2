/*
 * Coordinates post actions between PostApi, the local PostDAO cache and stored preferences. A post
 * is read from the cache first, with the network as a fallback. A favourite change goes to the
 * server and, on success, is written into the cached post and announced on postUpdatedSubject.
 * Selecting a post bumps the watched-publications counter in StatePrefs, which RateManager reads.
 * View reports, cache writes and clearing subscribe internally and only log their outcome.
 */
package ru.dalnomex.manager;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import lombok.Getter;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.R;
import ru.dalnomex.data.PostDAO;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.errors.SimpleResponseException;
import ru.dalnomex.mapper.PostMapper;
import ru.dalnomex.model.Post;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.network.dto.VoteDto;
import ru.dalnomex.network.model.DataResponse;
import ru.dalnomex.storage.StatePrefs;
import ru.dalnomex.storage.UserPrefs;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@PerApp
public class PostManager {

    private final static int VOTE_UP = +1;
    private final static int VOTE_DOWN = -1;

    PostDAO postDAO;
    PostApi postApi;
    UserPrefs userPrefs;
    StatePrefs statePrefs;

    /**
     * Emits a post after its favourite flag has been saved to the cache; as a PublishSubject it
     * only passes on updates made after a subscriber joins.
     */
    @Getter
    private PublishSubject<Post> postUpdatedSubject = PublishSubject.create();

    /**
     * Holds the id of the last selected post and replays it to new subscribers; it starts with no
     * value.
     */
    private BehaviorSubject<Long> selectedPost = BehaviorSubject.create();

    @Inject
    public PostManager(PostDAO postDAO, PostApi postApi, UserPrefs userPrefs, StatePrefs statePrefs) {
        this.postDAO = postDAO;
        this.postApi = postApi;
        this.userPrefs = userPrefs;
        this.statePrefs = statePrefs;

        // Subscribing here, before any selectPost call can reach the subject, means every
        // selection from the start is counted.
        subscribeToPostSelection();
    }

    public BehaviorSubject<Long> getSelectedPost() {
        return selectedPost;
    }

    /**
     * Builds a plain-text share Intent that carries the post URL as its body and the title as its
     * subject, shown through a chooser titled with the share string.
     */
    public static void sharePost(Context context, Post post) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, post.getUrl());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, post.getTitle());
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)));
    }

    /**
     * The server is told about the view only for signed-in users, but the post is always marked
     * watched locally; both calls are subscribed here and only log success or failure.
     */
    public void sendPostView(long postId) {
        if (userPrefs.isAuth()) {
            postApi.viewPost(postId)
                    .compose(Rx.ioMain())
                    .subscribe(responseDto -> {
                        Timber.d("send post view %s response " + String.valueOf(responseDto));
                    }, error -> {
                        Timber.e(error, "error send post view");
                    });
        }

        postDAO.watchPost(postId)
                .compose(Rx.ioIo())
                .subscribe(o -> Timber.d("watch post %s", postId), Timber::e);

    }

    public Observable<Boolean> isPostWatched(long postId) {
        return postDAO.isPostWatched(postId);
    }

    /**
     * Emits true after a successful add or false after a successful remove, and doOnNext stores
     * that value as the new favourite state; a non-ok reply becomes a SimpleResponseException and
     * nothing is saved.
     */
    public Observable<Boolean> sendFavourite(long postId, boolean addToFavourites) {
        if (addToFavourites) {
            return postApi.addToFavoritePost(postId)
                    .flatMap(responseDto -> {
                        if (responseDto.isOk()) {
                            return Observable.just(true);
                        } else {
                            return Observable.error(new SimpleResponseException("error add to favourite " + postId));
                        }
                    })
                    .doOnNext(favourite -> savePostFavourite(postId, favourite));
        } else {
            return postApi.removeFromFavoritePost(postId)
                    .flatMap(responseDto -> {
                        if (responseDto.isOk()) {
                            return Observable.just(false);
                        } else {
                            return Observable.error(new SimpleResponseException("error remove to favourite " + postId));
                        }
                    })
                    .doOnNext(favourite -> savePostFavourite(postId, favourite));
        }

    }


    /**
     * Emits the score from the reply; voteDown differs only in sending -1 instead of +1.
     */
    public Observable<Integer> voteUp(long postId) {
        return postApi.voteForPost(postId, VOTE_UP)
                .flatMap(checkVoteDto(postId));
    }

    public Observable<Integer> voteDown(long postId) {
        return postApi.voteForPost(postId, VOTE_DOWN)
                .flatMap(checkVoteDto(postId));
    }

    @NonNull
    public Observable<Post> getPostById(long id) {

        return postDAO.get(id)
                .flatMap(post -> {
                    // A cached post that lacks its data counts as absent, so the full post is
                    // fetched from the API instead.
                    if (post == null || post.isWithoutData()) {
                        return loadPostInfo(id);
                    } else {
                        return Observable.just(post);
                    }
                });
    }

    public void selectPost(long postId) {
        selectedPost.onNext(postId);
    }

    protected Observable<Post> loadPostInfo(long id) {

        return postApi.getPost(id, true)
                .map(DataResponse::getData)
                .map(PostMapper::fromDto);
    }

    @NonNull
    private Func1<VoteDto, Observable<? extends Integer>> checkVoteDto(long postId) {
        return voteDto -> {
            if (voteDto.isOk()) {
                return Observable.just(voteDto.getScore());
            } else {
                return Observable.error(new SimpleResponseException("error vote post vote up " + postId));
            }
        };
    }

    /**
     * Subscribes internally. Only a cached post that has data is updated, so toggling a post that
     * is not cached changes nothing locally and emits nothing on postUpdatedSubject.
     */
    private void savePostFavourite(long postId, boolean isFavourite) {
        Observable<Post> savedPost = postDAO.get(postId)
                .compose(Rx.ioIo())
                .filter(post -> post != null && !post.isWithoutData())
                .flatMap(post -> {
                    post.setFavorite(isFavourite);
                    return postDAO.save(post);
                });

        savedPost.doOnNext(postUpdatedSubject::onNext)
                .subscribe(post -> Timber.d("post saved %s", post),
                        e -> Timber.e(e, "error save post"));
    }

    private void subscribeToPostSelection() {
        selectedPost.subscribe(selectedPostId -> {
            // Each selected id adds one to the watched-publications count, even when the same post
            // is selected again.
            int watchedPubs = statePrefs.getNumberOfWatchedPubs();
            statePrefs.saveNumberOfWatchedPubs(watchedPubs + 1);
        });
    }

    public void clearAllSavedPosts() {

        postDAO.clearAllPosts()
                .compose(Rx.ioIo())
                .subscribe(n-> Timber.d("clear all cached posts"), Timber::e);
    }
}
