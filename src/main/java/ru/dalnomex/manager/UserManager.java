/*
 * Keeps the signed-in user's profile in step across the server, the local UserDAO store, the home
 * screen widget and the app shortcuts. reloadUser fetches the profile, maps it to a User and
 * records the name for crash reports. In the background it then marks the user as current, saves
 * it, refreshes the widget and updates shortcuts, while handing the same result stream back to the
 * caller. removeCurrentUser undoes the local part, and isAuth only checks for a stored token.
 */
package ru.dalnomex.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.crashlytics.CrashlyticsLogger;
import ru.dornevia.cp_android_utils.rx.Rx;
import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.appwidget.TMAppWidgetProvider;
import ru.dalnomex.data.UserDAO;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.mapper.UserMapper;
import ru.dalnomex.model.User;
import ru.dalnomex.network.UserApi;
import ru.dalnomex.network.model.DataResponse;
import ru.dalnomex.shortcuts.AppShortcutsManager;
import ru.dalnomex.storage.AppWidgetPrefs;
import ru.dalnomex.storage.UserPrefs;
import ru.dalnomex.utils.error.ErrorHandler;

import rx.Observable;

import timber.log.Timber;

@PerApp
public class UserManager {

    private Context context;

    private UserApi userApi;
    private UserDAO userDAO;
    private UserPrefs userPrefs;
    private AppWidgetPrefs appWidgetPrefs;
    private AppShortcutsManager shortcutsManager;

    @Inject
    public UserManager(Context context, UserApi userApi, UserDAO userDAO,
                       UserPrefs userPrefs, AppWidgetPrefs appWidgetPrefs, AppShortcutsManager shortcutsManager) {
        this.context = context;
        this.userApi = userApi;
        this.userDAO = userDAO;
        this.userPrefs = userPrefs;
        this.appWidgetPrefs = appWidgetPrefs;
        this.shortcutsManager = shortcutsManager;
    }

    public Observable<User> getUser() {
        return userDAO.getUser();
    }

    public Observable<User> reloadUser() {
        // The cached stream lets the internal save subscription below and the caller's
        // subscription share one network request; it subscribes upstream once and replays the
        // emitted user to later subscribers.
        Observable<User> userObservable = userApi.getMe()
                .map(DataResponse::getData)
                .map(UserMapper::fromDto)
                .map(this::updateCrashlyticsInfo)
                .cacheWithInitialCapacity(2);

        // Subscribing here starts the request even if the caller never subscribes; errors go to
        // ErrorHandler.handle.
        userObservable.compose(Rx.ioIo())
                .map(user -> {
                    user.setMe(true);
                    return user;
                })
                .subscribe((user -> {
                    // autoConnect(0) connects the replayed save stream at once, so the save runs
                    // although nothing subscribes to it.
                    userDAO.saveUser(user).replay().autoConnect(0);
                    updateUserInAppWidget(user);
                    updateAppShortcuts();
                }), ErrorHandler::handle);

        return userObservable;
    }

    public boolean isAuth() {
        // True whenever a non-empty token is stored; the token is not checked with the server.
        return !Strings.isEmpty(userPrefs.getToken());
    }

    private User updateCrashlyticsInfo(User user) {
        String fullName = user.getFullName();
        // An empty full name leaves the crash report user name unchanged; the user passes through
        // either way.
        if (!Strings.isEmpty(fullName)) {
            CrashlyticsLogger.setUserName(fullName);
        }
        return user;
    }

    public void removeCurrentUser() {
        userDAO.removeUser()
                .compose(Rx.ioIo())
                .subscribe(
                        __ -> {
                            Timber.d("User removed");
                            removeUserFromAppWidget();
                            updateAppShortcuts();
                        },
                        Timber::e);
    }

    private void updateUserInAppWidget(@NonNull User user) {
        appWidgetPrefs.saveUser(user);

        TMAppWidgetProvider.updateAppWidget(context);
    }

    private void removeUserFromAppWidget() {
        appWidgetPrefs.removeUser();

        TMAppWidgetProvider.updateAppWidget(context);
    }

    private void updateAppShortcuts() {
        shortcutsManager.updateAppShortcuts();
    }

}
