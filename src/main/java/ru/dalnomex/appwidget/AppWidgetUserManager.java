/*
 * Fetches the current user's profile for the widget as an Rx stream. It unwraps the API response,
 * maps the DTO to a User and marks it as the signed-in user.
 */
package ru.dalnomex.appwidget;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.mapper.UserMapper;
import ru.dalnomex.model.User;
import ru.dalnomex.network.UserApi;
import ru.dalnomex.network.model.DataResponse;

import rx.Observable;

@PerApp
public class AppWidgetUserManager {

    private UserApi userApi;

    @Inject
    public AppWidgetUserManager(UserApi userApi) {
        this.userApi = userApi;
    }

    /**
     * Загрузить данные профиля авторизованного в приложении пользователя.
     * @return модель данных пользователя
     */
    public Observable<User> reloadUser() {
        return userApi.getMe()
                .map(DataResponse::getData)
                .map(UserMapper::fromDto)
                .map(user -> {
                    // The profile is flagged as the user's own, since it comes from the getMe
                    // call.
                    user.setMe(true);
                    return user;
                })
                .compose(Rx.ioIo());
    }
}
