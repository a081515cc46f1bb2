/*
 * Retrofit contract for polls: fetching the post that holds one, voting, and reading the results.
 */
package ru.dalnomex.network;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.dalnomex.network.dto.PollDto;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.dto.SimpleDto;
import ru.dalnomex.network.model.DataResponse;

import rx.Observable;

public interface PollApi {

    @GET("post/{post}")
    Observable<DataResponse<PostDto>> getPost(@Path("post") long post, @QueryMap Map<String, String> options);

    /**
     * Retrofit repeats the id[] parameter once per list element, so several answers go in one
     * request; an empty list sends none.
     */
    @PUT("polls/{poll}/vote")
    Observable<SimpleDto> voteForPoll(@Path("poll") long pollId, @Query("id[]") List<Integer> answerIds);

    @GET("polls/{poll}")
    Observable<DataResponse<PollDto>> getPollResult(@Path("poll") long pollId);
}
