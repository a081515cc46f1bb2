/*
 * OkHttp interceptor that adds headers to each outgoing request based on the portal currently
 * selected in AppWidgetPrefs. The portal's id indexes the Urls tables. It adds Basic authorization
 * when that portal has credentials, then a fixed User-Agent and the client id. Last it adds either
 * the stored token for that portal or, when there is none, the portal's API key.
 */
package ru.dalnomex.network;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.dornevia.cp_android_utils.strings.Strings;
import ru.dalnomex.Portal;
import ru.dalnomex.storage.AppWidgetPrefs;
import ru.dalnomex.storage.UserPrefs;

public class AppWidgetHeaderInterceptor implements Interceptor {
  private String clientId;
  private UserPrefs userPrefs;
  private AppWidgetPrefs appWidgetPrefs;

  private final static String HEADER_AUTHORIZATION = "Authorization";
  private final static String HEADER_AUTHORIZATION_TYPE = "Basic ";
  private final static String HEADER_USER_AGENT = "User-Agent";
  private final static String HEADER_USER_AGENT_VALUE = "habr-android";
  private final static String HEADER_CLIENT = "client";
  private final static String HEADER_TOKEN = "token";
  private final static String HEADER_API_KEY = "apikey";
  private final static String HEADER_GET_ARTICLE = "get_article";

  public AppWidgetHeaderInterceptor(String clientId, UserPrefs userPrefs, AppWidgetPrefs appWidgetPrefs) {
    this.appWidgetPrefs = appWidgetPrefs;
    this.userPrefs = userPrefs;
    this.clientId = clientId;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // The selection is read on every request, so changing it affects the next call without
    // rebuilding the client.
    Portal selectPortal = appWidgetPrefs.getSelectedPortal();
    int id = selectPortal.getId();
    Request request = chain.request();

    // The portal id is an array index here, so it must lie within the length of API_AUTH and
    // API_KEYS.
    String api_auth = Urls.API_AUTH[id];

    // addHeader appends, so a same-named header already on the request is kept alongside the new
    // one.
    Request.Builder requestBuilder = request.newBuilder();
    if (!Strings.isEmpty(api_auth)) {
      requestBuilder.addHeader(HEADER_AUTHORIZATION, HEADER_AUTHORIZATION_TYPE
          + Base64.encodeToString(api_auth.getBytes(), Base64.NO_WRAP));
    }
    requestBuilder.addHeader(HEADER_USER_AGENT, HEADER_USER_AGENT_VALUE);
    requestBuilder.addHeader(HEADER_CLIENT, clientId);

    String token;
    // Only HABRAHABR uses the Habr token; every other portal uses the GT token.
    if (selectPortal == Portal.HABRAHABR) {
      token = userPrefs.getHabrToken();
    } else {
      token = userPrefs.getGtToken();
    }
    // Token and API key exclude each other: each request carries exactly one of the two.
    if (!Strings.isEmpty(token)) {
      requestBuilder.addHeader(HEADER_TOKEN, token);
    } else {
      requestBuilder.addHeader(HEADER_API_KEY, Urls.API_KEYS[id]);
    }

    return chain.proceed(requestBuilder.build());
  }
}
