/*
 * Builds the authorization URLs that the app opens for login, registration and social sign-in, and
 * exposes the fixed redirect and password reminder addresses.
 */
package ru.dalnomex.manager;

import javax.inject.Inject;

import ru.dalnomex.di.qualifier.QClientId;
import ru.dalnomex.network.Urls;
import ru.dalnomex.storage.AppPrefs;

public class AuthLinkManager {

    private static final String OAUTH = Urls.url("auth/o/%s/", "https://dalnomex.ru/auth/o/%s/");
    private static final String OAUTH_PARAMS = "?client_id=%s&response_type=token&redirect_uri=%s";
    private static final String OAUTH_REDIRECT_URL = "http://redirect.example";
    private static final String REMINDER = "https://id.tmtm.ru/login/reminder/";

    private AppPrefs prefs;
    private String clientId;

    @Inject
    public AuthLinkManager(AppPrefs prefs, @QClientId String clientId) {
        this.prefs = prefs;
        this.clientId = clientId;
    }

    public String getSocialAuthUrl(String socialType) {
        return getAuthUrl("social-login") + "&social_type=" + socialType;
    }

    public String getRegisterUrl() {
        return getAuthUrl("login") + "&action=register";
    }

    private String getAuthUrl(String endpoint) {
        // Example: endpoint "login" fills the %s in OAUTH, and then the query adds the client id,
        // response_type=token and the redirect URI. Callers append more &-parameters, so the
        // result must keep ending in that query string.
        return String.format(OAUTH, endpoint) + String.format(OAUTH_PARAMS, clientId, OAUTH_REDIRECT_URL);
    }

    public String getRedirectUrl() {
        return OAUTH_REDIRECT_URL;
    }

    public String getReminderUrl() {
        return REMINDER;
    }
}
