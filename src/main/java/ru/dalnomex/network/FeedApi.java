/*
 * Retrofit interface for lists of posts: feeds, search and a user's favourites. Every method
 * returns an rx Observable of a DataResponse that wraps a list of PostDto. page is sent as a query
 * parameter. Where an options map is taken, its pairs are added as further query parameters, so
 * callers can pass filters without changing these signatures.
 */
package ru.dalnomex.network;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.model.DataResponse;
import rx.Observable;

public interface FeedApi {

    /**
     * The entries of options join page in the same query string.
     */
    @GET("posts/interesting")
    Observable<DataResponse<List<PostDto>>> getPubInteresting(@Query("page") int page,
                                                              @QueryMap Map<String, String> options);

    /**
     * Same parameters as getPubInteresting, sent to the posts/all path.
     */
    @GET("posts/all")
    Observable<DataResponse<List<PostDto>>> getPubAll(@Query("page") int page,
                                                      @QueryMap Map<String, String> options);

    /**
     * period is one of BestHelper's names: daily, weekly, monthly or alltime.
     */
    @GET("posts/top/{period}")
    Observable<DataResponse<List<PostDto>>> getPubBest(@Path("period") String period,
                                                       @Query("page") int page,
                                                       @QueryMap Map<String, String> options);

    /**
     * The posts of the hubs that the user is subscribed to.
     */
    @GET("posts/subscription")
    Observable<DataResponse<List<PostDto>>> getPubSubscription(@Query("page") int page,
                                                               @QueryMap Map<String, String> options);

    /**
     * Takes no options map, so only q, page, order and get_article are sent; get_article goes as
     * true or false, and order is passed through as given.
     */
    @GET("search/posts")
    Observable<DataResponse<List<PostDto>>> searchPosts(@Query("q") String query,
                                                        @Query("page") int page,
                                                        @Query("order") String order,
                                                        @Query("get_article") boolean getArticle);

    /**
     * A null page is not sent; since is in Unix seconds and gives the favourites older than it.
     */
    @GET("users/{login}/favorites/posts")
    Observable<DataResponse<List<PostDto>>> getUserFavorites(@Path("login") String login,
                                                             @Query("page") Integer page,
                                                             @Query("since") String since,
                                                             @QueryMap Map<String, String> options);
}
