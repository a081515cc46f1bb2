/*
 * Converts comments between three shapes: network DTOs, the in-app Comment model and RealmComment
 * objects for the Realm database. The list methods map element by element through the single-item
 * overloads, and an empty input list gives back a new empty list rather than null. The author
 * travels with each comment: on the Realm paths it goes through UserMapper, but on the DTO path
 * the same object is passed along.
 */
package ru.dalnomex.mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.dornevia.cp_android_utils.collections.Collections2;
import ru.dalnomex.model.Comment;
import ru.dalnomex.model.User;
import ru.dalnomex.model.realm.RealmComment;
import ru.dalnomex.network.dto.CommentDto;

public class CommentMapper {

    /**
     * Copies the DTO field by field. The author object is not copied; the DTO and the new Comment
     * share it. postId and innerIndex are not set here.
     */
    public static Comment fromDto(CommentDto commentDto) {
        Comment comment = new Comment();

        User user = commentDto.getAuthor();
        // An author whose id is 0 gets a random long id, written into the author object itself, so
        // the DTO sees the change too. For example, an author arriving with id 0 leaves with
        // whatever nextLong returned, and mapping the same DTO again keeps that id because it is
        // no longer 0.
        if (user != null && user.getId() == 0) {
            Random random = new Random();
            user.setId(random.nextLong());
        }

        comment.setId(commentDto.getId());
        comment.setScore(commentDto.getScore());
        comment.setTimePublished(commentDto.getTimePublished());
        comment.setMessage(commentDto.getMessage());
        comment.setParentId(commentDto.getParentId());
        comment.setLevel(commentDto.getLevel());
        comment.setTimeChanged(commentDto.getTimeChanged());
        comment.setAuthor(commentDto.getAuthor());
        comment.setAvatar(commentDto.getAvatar());
        comment.setCanVote(commentDto.isCanVote());
        comment.setRequestTime(commentDto.getRequestTime());

        return comment;
    }

    public static List<RealmComment> toRealm(List<Comment> commentList) {
        List<RealmComment> realmComments = new ArrayList<>();

        if (Collections2.isListEmpty(commentList)) {
            return realmComments;
        }

        for (Comment comment : commentList) {
            realmComments.add(toRealm(comment));
        }

        return realmComments;
    }

    /**
     * Besides the fields fromDto fills, this also copies postId and innerIndex, so those hold
     * whatever the caller set on the Comment before saving. The author is converted through
     * UserMapper.
     */
    public static RealmComment toRealm(Comment comment) {
        RealmComment realmComment = new RealmComment();

        realmComment.setId(comment.getId());
        realmComment.setScore(comment.getScore());
        realmComment.setTimePublished(comment.getTimePublished());
        realmComment.setMessage(comment.getMessage());
        realmComment.setParentId(comment.getParentId());
        realmComment.setLevel(comment.getLevel());
        realmComment.setTimeChanged(comment.getTimeChanged());
        realmComment.setAuthor(UserMapper.toRealm(comment.getAuthor()));
        realmComment.setAvatar(comment.getAvatar());
        realmComment.setCanVote(comment.isCanVote());
        realmComment.setPostId(comment.getPostId());
        realmComment.setInnerIndex(comment.getInnerIndex());
        realmComment.setRequestTime(comment.getRequestTime());

        return realmComment;
    }

    public static List<Comment> fromRealm(List<RealmComment> realmCommentList) {
        List<Comment> comments = new ArrayList<>();

        if (Collections2.isListEmpty(realmCommentList)) {
            return comments;
        }

        for (RealmComment realmComment : realmCommentList) {
            comments.add(fromRealm(realmComment));
        }

        return comments;
    }

    public static Comment fromRealm(RealmComment realmComment) {
        Comment comment = new Comment();

        comment.setId(realmComment.getId());
        comment.setScore(realmComment.getScore());
        comment.setTimePublished(realmComment.getTimePublished());
        comment.setMessage(realmComment.getMessage());
        comment.setParentId(realmComment.getParentId());
        comment.setLevel(realmComment.getLevel());
        comment.setTimeChanged(realmComment.getTimeChanged());
        comment.setAuthor(UserMapper.fromRealm(realmComment.getAuthor()));
        comment.setAvatar(realmComment.getAvatar());
        comment.setCanVote(realmComment.isCanVote());
        comment.setRequestTime(realmComment.getRequestTime());

        return comment;
    }

}
