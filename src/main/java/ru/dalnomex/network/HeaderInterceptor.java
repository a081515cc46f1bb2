/*
 * OkHttp interceptor that stamps each outgoing request with Basic authorization, a user agent and
 * the client id, then adds either the stored user token or the app key. The token is read from
 * UserPrefs on each request, so signing in or out changes the next call without rebuilding the
 * client.
 */
package ru.dalnomex.network;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.storage.UserPrefs;

public class HeaderInterceptor implements Interceptor {

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String HEADER_USER_AGENT = "User-Agent";

    private static final String HEADER_AUTHORIZATION_TYPE = "Basic ";
    private static final String HEADER_USER_AGENT_VALUE = "habr-android";

    private static final String HEADER_CLIENT = "client";
    private static final String HEADER_TOKEN = "token";
    private static final String HEADER_API_KEY = "apikey";

    private String clientId;
    private UserPrefs userPrefs;

    public HeaderInterceptor(UserPrefs userPrefs, String clientId) {
        this.clientId = clientId;
        this.userPrefs = userPrefs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // addHeader appends rather than replaces, so a header already on the original request
        // would be sent twice.
        Request.Builder requestBuilder = original.newBuilder();

        // Encoding uses NO_WRAP because a Base64 line break inside the value would corrupt the
        // header.
        String base64UserPass = Base64.encodeToString(Urls.API_AUTH.getBytes(), Base64.NO_WRAP);
        requestBuilder.addHeader(HEADER_AUTHORIZATION, HEADER_AUTHORIZATION_TYPE + base64UserPass);

        requestBuilder.addHeader(HEADER_USER_AGENT, HEADER_USER_AGENT_VALUE);

        // OkHttp rejects a null header value, so a null clientId makes this call throw.
        requestBuilder.addHeader(HEADER_CLIENT, clientId);

        // Authorized users send their token, anonymous ones the app's API key
        String token = userPrefs.getToken();
        if (!Strings.isEmpty(token)) {
            requestBuilder.addHeader(HEADER_TOKEN, token);
        } else {
            requestBuilder.addHeader(HEADER_API_KEY, Urls.API_KEY);
        }

        Request request = requestBuilder.build();

        return chain.proceed(request);
    }
}
