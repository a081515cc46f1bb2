/*
 * Retrofit contract for a single post: loading it, adding or removing it as a favorite, voting,
 * and counting a view.
 */
package ru.dalnomex.network;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.dto.SimpleDto;
import ru.dalnomex.network.dto.VoteDto;
import ru.dalnomex.network.model.DataResponse;

import rx.Observable;

public interface PostApi {

    @GET("post/{post}")
    Observable<DataResponse<PostDto>> getPost(@Path("post") long post, @Query("get_article") boolean getArticle);

    /**
     * Adding and removing a favorite share one path and differ only in verb, PUT versus DELETE.
     */
    @PUT("post/{post}/favorite")
    Observable<SimpleDto> addToFavoritePost(@Path("post") long post);

    @DELETE("post/{post}/favorite")
    Observable<SimpleDto> removeFromFavoritePost(@Path("post") long post);

    /**
     * vote goes as an integer query parameter, and the reply arrives as a VoteDto.
     */
    @PUT("post/{post}/vote")
    Observable<VoteDto> voteForPost(@Path("post") long post, @Query("vote") int vote);

    @PUT("post/{post}/viewcount")
    Observable<SimpleDto> viewPost(@Path("post") long post);
}
