/*
 * Retrofit contract for flows: the list of flows, the hubs of one flow page by page, and that
 * flow's post feeds.
 */
package ru.dalnomex.network;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.dalnomex.network.dto.FlowDto;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.model.DataResponse;
import ru.dalnomex.network.dto.HubDto;

import rx.Observable;

public interface FlowApi {

    @GET("flows")
    Observable<DataResponse<List<FlowDto>>> getFlows();

    /**
     * Only the hubs list is paged here; getFlows takes no page and returns every flow in one
     * response.
     */
    @GET("flows/{flow}/hubs")
    Observable<DataResponse<List<HubDto>>> getFlowHubs(@Path("flow") String flow, @Query("page") int page);

    /**
     * type fills the second path segment, so one method serves each feed kind of a flow, while
     * options adds arbitrary query parameters.
     */
    @GET("flows/{flow}/{type}")
    Observable<DataResponse<List<PostDto>>> getFlowHubFeed(@Path("flow") String flow,
                                                           @Path("type") String type,
                                                           @Query("page") int page,
                                                           @QueryMap Map<String, String> options);
}
