/*
 * Retrofit call fetching the server's version record as a VersionDto.
 */
package ru.dalnomex.network;

import retrofit2.http.GET;

import ru.dalnomex.network.dto.VersionDto;

import rx.Observable;

public interface CommonsApi {

    @GET("version")
    Observable<VersionDto> getVersion();
}
