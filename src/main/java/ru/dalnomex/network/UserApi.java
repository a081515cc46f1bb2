/*
 * Retrofit interface for the signed-in user's account: reading the profile and accepting the
 * agreement.
 */
package ru.dalnomex.network;

import retrofit2.http.GET;
import retrofit2.http.PUT;
import ru.dalnomex.network.dto.SimpleDto;
import ru.dalnomex.network.dto.UserDto;
import ru.dalnomex.network.model.DataResponse;
import rx.Observable;

public interface UserApi {

    /**
     * The user whose token the request carries.
     */
    @GET("users/me")
    Observable<DataResponse<UserDto>> getMe();

    /**
     * A PUT with no body; its answer is read as a plain SimpleDto, not wrapped in DataResponse.
     */
    @PUT("users/me/agreement")
    Observable<SimpleDto> sendAgreement();
}
