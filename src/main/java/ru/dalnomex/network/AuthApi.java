/*
 * Retrofit contract for signing in: one call that posts credentials as a form and yields the
 * parsed LoginResponse through an RxJava Observable.
 */
package ru.dalnomex.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ru.dalnomex.network.model.auth.LoginResponse;

import rx.Observable;

public interface AuthApi {

    @POST("access-token")
    @FormUrlEncoded
    Observable<LoginResponse> login(@Field("email") String email,
                                    @Field("password") String password,
                                    @Field("grant_type") String grantType,
                                    @Field("client_id") String clientId);
}
