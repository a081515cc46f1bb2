/*
 * Loads, caches and posts comments for a post. getComments fetches comments from the API, stamps
 * each with the server time and maps it to Comment. On any failure it falls back to the comments
 * cached in CommentDAO. It then flags comments missing from the cache as new and replaces the
 * cache with the result. sendComment and voteForComment turn a reply that is not ok into an
 * AppError that carries the server's additional text. AddCommentSession holds the post, parent and
 * text of a reply being written.
 */
package ru.dalnomex.manager;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.data.CommentDAO;
import ru.dalnomex.mapper.CommentMapper;
import ru.dalnomex.model.Comment;
import ru.dalnomex.network.CommentApi;
import ru.dalnomex.network.dto.CommentDto;
import ru.dalnomex.utils.error.AppError;

import rx.Observable;

import timber.log.Timber;

public class CommentManager {

    /**
     * Score values that callers pass to voteForComment.
     */
    public static final int VOTE_UP = 1;
    public static final int VOTE_DOWN = -1;

    CommentApi commentApi;
    CommentDAO commentDAO;

    @Inject
    public CommentManager(CommentApi commentApi, CommentDAO commentDAO) {
        this.commentApi = commentApi;
        this.commentDAO = commentDAO;
    }

    public AddCommentSession newAddCommentSession(long postId, long parentId) {
        return new AddCommentSession(postId, parentId);
    }

    public void loadCommentsInBackground(long postId) {
        // Passes -1 as the last update time. The list is only logged, and the lasting effect is
        // the refreshed cache.
        getComments(postId, -1)
                .compose(Rx.ioIo())
                .subscribe(
                        commentList -> Timber.d("load %d comments in bg ", commentList.size()),
                        err -> Timber.e("error load comments in bg")
                );
    }

    public Observable<List<Comment>> getComments(long postId, long lastUpdateTime) {
        return commentApi.getComments(postId, lastUpdateTime)
                .map(response -> {
                    List<CommentDto> commentDtoList = response.getData();
                    Date requestTime = response.getServerTime();
                    // A null or empty data list only skips the time stamping; null reads as empty.
                    if (!Collections2.isListEmpty(commentDtoList)) {
                        for (CommentDto commentDto : commentDtoList) {
                            commentDto.setRequestTime(requestTime);
                        }
                    }
                    return commentDtoList != null ? commentDtoList : Collections.<CommentDto>emptyList();
                })
                .flatMapIterable(list -> list)
                .map(CommentMapper::fromDto)
                .toList()
                .map(LoadCommentResult::new)
                .onErrorResumeNext(error -> {
                    // fall back to the cached comments when loading from the network fails
                    return commentDAO.getCommentsByPostId(postId).map(list -> {
                        // An empty cache carries the original network error forward inside the
                        // result, to be rethrown below.
                        if (Collections2.isListEmpty(list)) {
                            return new LoadCommentResult(error);
                        } else {
                            return new LoadCommentResult(list);
                        }
                    });
                })
                .flatMap(result -> {
                    // Turns an error result back into a real error, so a network failure with no
                    // cache reaches the subscriber and nothing is marked or saved. Cached fallback
                    // comments still pass through marking and saving.
                    if (result.getError() != null) {
                        return Observable.error(result.getError());
                    }
                    return Observable.just(result.getComments());
                })
                .flatMap(comments -> markNewComments(postId, comments))
                .flatMap(comments -> saveComments(postId, comments));

    }

    private Observable<List<Comment>> markNewComments(long postId, List<Comment> loadedComments) {
        // The cache must be read here, before saveComments clears it. With no saved comments (a
        // first load) the flags stay as mapped. Example: cache holds A and B and the load returns
        // A, B and C, so only C is marked new.
        return Observable.zip(Observable.just(loadedComments), commentDAO.getCommentsByPostId(postId), (comments, savedComments) -> {
            if (savedComments.isEmpty()) {
                return comments;
            }
            for (Comment comment : comments) {
                comment.setNewComment(!savedComments.contains(comment));
            }
            return comments;
        });
    }

    private Observable<List<Comment>> saveComments(long postId, List<Comment> comments) {
        // Old rows for the post are removed first, and then the list is saved with innerIndex set
        // to each comment's position, so three comments get 0, 1 and 2 along with the postId.
        return commentDAO
                .removeCommentsByPostId(postId)
                .flatMap(result -> Observable.just(comments))
                .map(commentsToSave -> {
                    for (int i = 0; i < commentsToSave.size(); i++) {
                        Comment comment = commentsToSave.get(i);
                        comment.setInnerIndex(i);
                        comment.setPostId(postId);
                    }
                    return commentsToSave;
                })
                .flatMap(commentDAO::saveComments);
    }

    public Observable<Long> sendComment(final AddCommentSession session) {
        // Text starts as null in a new session and is sent as it stands. An ok answer yields the
        // id of the created comment.
        return commentApi.sendComment(session.getPostId(), session.getText(), session.getParentId())
                .flatMap(answer -> {
                    if (answer.isOk()) {
                        return Observable.just(answer.getComment().getId());
                    } else {
                        String additional = answer.getAdditional();
                        return Observable.error(new AppError(AppError.Kind.APP, additional));
                    }
                });
    }

    public Observable<Integer> voteForComment(long commentId, int score) {
        // An ok answer yields the score as the server reports it.
        return commentApi.voteForComment(commentId, score)
                .flatMap(answer -> {
                    if (answer.isOk()) {
                        return Observable.just(answer.getScore());
                    } else {
                        String additional = answer.getAdditional();
                        return Observable.error(new AppError(AppError.Kind.APP, additional));
                    }
                });
    }

    @Getter
    @Setter
    public static class LoadCommentResult {
        public LoadCommentResult(List<Comment> comments) {
            this.comments = comments;
        }

        public LoadCommentResult(Throwable error) {
            this.comments = Collections.emptyList();
            this.error = error;
        }

        List<Comment> comments;
        Throwable error;
    }

    @Data
    public static class AddCommentSession {
        private long postId;
        private long parentId;
        private String text;

        private AddCommentSession(long postId, long parentId) {
            this.postId = postId;
            this.parentId = parentId;
        }
    }
}
