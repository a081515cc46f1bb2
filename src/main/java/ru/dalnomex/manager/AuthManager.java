/*
 * Manages the login session. performLogin exchanges a username and password for an access token
 * and stores it in UserPrefs. logout() clears that token, the current user and the crash-report
 * user name, announces the logout on a PublishSubject, and clears all saved posts. The overloads
 * that take an action or a list of errors skip the logout when the server asks for the agreement
 * to be shown.
 */
package ru.dalnomex.manager;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import javax.inject.Inject;

import ru.dalnomex.di.qualifier.QClientId;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.network.AuthApi;
import ru.dalnomex.storage.UserPrefs;

import rx.Observable;
import rx.subjects.PublishSubject;

@PerApp
public class AuthManager {

    private AuthApi authApi;
    private String clientId;
    private UserPrefs userPrefs;
    private PublishSubject<Boolean> logoutSubject = PublishSubject.create();
    private PostManager postManager;
    private UserManager userManager;

    @Inject
    public AuthManager(AuthApi authApi, UserPrefs userPrefs, PostManager postManager, UserManager userManager,  @QClientId String clientId) {
        this.authApi = authApi;
        this.clientId = clientId;
        this.userPrefs = userPrefs;
        this.userManager = userManager;
        this.postManager = postManager;
    }

    public Observable<Boolean> performLogin(String username, String password) {
        // A reply without an access token maps to false and leaves the stored token as it was.
        return authApi.login(username, password, "password", clientId)
                .map(loginResponse -> {
                    if (loginResponse.getAccessToken() != null) {
                        saveToken(loginResponse.getAccessToken());
                        return true;
                    }

                    return false;
                });
    }

    public void logout(String action) {
        logout(action.equals("SHOW_AGREEMENT"));
    }

    public void logout(List<String> errors) {
        logout(errors.contains("SHOW_AGREEMENT"));
    }

    /**
     * True means the server asked for the agreement, so the session is kept and nothing is
     * cleared.
     */
    public void logout(boolean showAgreement) {
        if (showAgreement) {
            return;
        }

        logout();
    }

    public void logout() {
        saveToken(null);
        userManager.removeCurrentUser();
        if (Fabric.isInitialized()) {
            Crashlytics.setUserName(null);
        }
        // Subscribers are told after the token and the user are gone but before the saved posts
        // are cleared.
        logoutSubject.onNext(true);
        postManager.clearAllSavedPosts();
    }


    public String getToken() {

        return userPrefs.getToken();
    }

    public PublishSubject<Boolean> getLogoutSubject() {
        return logoutSubject;
    }

    public void saveToken(String token) {
        userPrefs.saveToken(token);
    }
}
