/*
 * Retrofit contract for a post's comments: listing them, adding one, and voting on one, each
 * answered asynchronously through an RxJava Observable.
 */
package ru.dalnomex.network;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.dalnomex.network.dto.AddCommentDto;
import ru.dalnomex.network.dto.CommentDto;
import ru.dalnomex.network.dto.VoteDto;
import ru.dalnomex.network.model.DataResponse;

import rx.Observable;

public interface CommentApi {

    @GET("comments/{post_id}")
    Observable<DataResponse<List<CommentDto>>> getComments(@Path("post_id") long postId, @Query("since") long since);

    /**
     * Text and parent id travel as query parameters even though the verb is PUT, and the path id
     * names the post.
     */
    @PUT("comments/{post_id}")
    Observable<AddCommentDto> sendComment(@Path("post_id") long postId,
                                          @Query("text") String markdownText,
                                          @Query("parent_id") long parentId);

    /**
     * Here the path id names a comment rather than a post, and the server's reply arrives as a
     * VoteDto.
     */
    @PUT("comments/{comment_id}/vote")
    Observable<VoteDto> voteForComment(@Path("comment_id") long commentId, @Query("vote") int vote);
}
