/*
 * Retrofit contract for one company: a paged feed of its posts and its info, both wrapped in
 * DataResponse.
 */
package ru.dalnomex.network;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import ru.dalnomex.network.dto.CompanyInfoDto;
import ru.dalnomex.network.dto.PostDto;
import ru.dalnomex.network.model.DataResponse;

import rx.Observable;

public interface CompanyApi {

    /**
     * options adds arbitrary query parameters beside page, so callers can pass feed filters
     * without this signature changing.
     */
    @GET("company/{company}")
    Observable<DataResponse<List<PostDto>>> getCompanyFeed(@Path("company") String company,
                                                           @Query("page") int page,
                                                           @QueryMap Map<String, String> options);

    @GET("company/{company}/info")
    Observable<DataResponse<CompanyInfoDto>> getCompanyInfo(@Path("company") String company);
}
