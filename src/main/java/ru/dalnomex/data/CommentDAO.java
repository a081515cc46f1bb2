/*
 * Reactive storage contract for comments: load one post's comments, save a list, or delete all
 * comments of one post.
 */
package ru.dalnomex.data;

import java.util.List;

import ru.dalnomex.model.Comment;

import rx.Observable;

public interface CommentDAO {
    Observable<List<Comment>> getCommentsByPostId(long postId);
    Observable<List<Comment>> saveComments(List<Comment> comments);
    Observable<Void> removeCommentsByPostId(long postId);
}
