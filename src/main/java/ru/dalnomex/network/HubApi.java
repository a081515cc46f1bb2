/*
 * Retrofit contract for hubs: browsing all hubs or one category's hubs page by page, reading one
 * hub's info and post feed, and subscribing or unsubscribing.
 */
package ru.dalnomex.network;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.dalnomex.network.dto.HubCategoryDto;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.dto.SimpleDto;
import ru.dalnomex.network.model.DataResponse;
import ru.dalnomex.network.dto.HubDto;

import rx.Observable;

public interface HubApi {

    @GET("hubs")
    Observable<DataResponse<List<HubDto>>> getAllHubs(@Query("page") int page);

    /**
     * Categories come in one unpaged response, unlike the hub lists around them.
     */
    @GET("hubs/categories")
    Observable<DataResponse<List<HubCategoryDto>>> getHubCategories();

    @GET("hubs/categories/{category}")
    Observable<DataResponse<List<HubDto>>> getHubsForCategory(@Path("category") String category,
                                                              @Query("page") int page);

    /**
     * type fills a path segment, so each feed kind of a hub uses this one method, and options adds
     * arbitrary query parameters beside page.
     */
    @GET("hub/{hub}/{type}")
    Observable<DataResponse<List<PostDto>>> getHubFeed(@Path("hub") String hub,
                                                       @Path("type") String type,
                                                       @Query("page") int page,
                                                       @QueryMap Map<String, String> options);

    @GET("hub/{hub}/info")
    Observable<DataResponse<HubDto>> getHubInfo(@Path("hub") String hub);

    /**
     * Subscribe and unsubscribe share the hub path and differ only in verb, PUT versus DELETE, and
     * both answer with a SimpleDto.
     */
    @PUT("hub/{hub}")
    Observable<SimpleDto> subscribeToHub(@Path("hub") String hub);

    @DELETE("hub/{hub}")
    Observable<SimpleDto> unsubscribeFromHub(@Path("hub") String hub);
}
