/*
 * OkHttp interceptor that adds the same kind of headers as the widget interceptor, but always for
 * the HABRAHABR portal, whatever portal is selected. It adds Basic authorization when
 * Urls.API_AUTH has credentials for that portal. It also adds a fixed User-Agent and the client
 * id, then the user token or, if that token is empty, the portal's API key.
 */
package ru.dalnomex.network;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.Portal;
import ru.dalnomex.storage.AppPrefs;
import ru.dalnomex.storage.UserPrefs;

public class HabrHeaderInterceptor implements Interceptor {
  private String clientId;
  private AppPrefs appPrefs;
  private UserPrefs userPrefs;

  private final static String HEADER_AUTHORIZATION = "Authorization";
  private final static String HEADER_AUTHORIZATION_TYPE = "Basic ";
  private final static String HEADER_USER_AGENT = "User-Agent";
  private final static String HEADER_USER_AGENT_VALUE = "habr-android";
  private final static String HEADER_CLIENT = "client";
  private final static String HEADER_TOKEN = "token";
  private final static String HEADER_API_KEY = "apikey";

  public HabrHeaderInterceptor(String clientId, AppPrefs appPrefs, UserPrefs userPrefs) {
    this.clientId = clientId;
    this.appPrefs = appPrefs;
    this.userPrefs = userPrefs;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // The portal is fixed, so these requests always use Habr's auth entry and API key.
    Portal selectPortal = Portal.HABRAHABR;
    int id = selectPortal.getId();
    Request.Builder requestBuilder = chain
        .request()
        .newBuilder();
    String api_auth = Urls.API_AUTH[id];

    if (!Strings.isEmpty(api_auth)) {
      // NO_WRAP keeps the encoded credentials on one line, because a line break inside a header
      // value would make the header invalid.
      requestBuilder.addHeader(HEADER_AUTHORIZATION, HEADER_AUTHORIZATION_TYPE
          + Base64.encodeToString(api_auth.getBytes(), Base64.NO_WRAP));
    }
    requestBuilder.addHeader(HEADER_USER_AGENT, HEADER_USER_AGENT_VALUE);
    requestBuilder.addHeader(HEADER_CLIENT, clientId);

    // Unlike the widget interceptor, this reads the general token rather than a per-portal one.
    String token = userPrefs.getToken();
    if (!Strings.isEmpty(token)) {
      requestBuilder.addHeader(HEADER_TOKEN, token);
    } else {
      requestBuilder.addHeader(HEADER_API_KEY, Urls.API_KEYS[id]);
    }

    return chain.proceed(requestBuilder.build());
  }
}
