/*
 * Retrofit call fetching the Android update warning as an UpdateWarningDto through an RxJava
 * Observable.
 */
package ru.dalnomex.network;

import retrofit2.http.GET;

import ru.dalnomex.network.dto.UpdateWarningDto;

import rx.Observable;

public interface UpdateWarningApi {

    @GET("version/app/android")
    Observable<UpdateWarningDto> getUpdateWarning();
}
