/*
 * Hands a UrlInterceptor the auth base URL from Urls; Dagger builds it through the empty @Inject
 * constructor within PerApp scope.
 */
package ru.dalnomex.network;

import javax.inject.Inject;

import ru.dornevia.cp_android_utils.retrofit.UrlInterceptor;
import ru.dalnomex.di.retention.PerApp;

@PerApp
public class AuthUrlInterceptorAdapter implements UrlInterceptor.Adapter {
    @Inject
    public AuthUrlInterceptorAdapter() {
    }

    @Override
    public String getUrl() {
        return Urls.API_AUTH_URL;
    }
}
