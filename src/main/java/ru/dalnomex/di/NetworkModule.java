/*
 * Wires the app's HTTP stack. It has two OkHttp clients, two Retrofit instances that share one
 * Gson, and one Retrofit-made interface per API group. The qualifiers keep apart the two bindings
 * of each shared type: OkHttpClient, Retrofit and the base-URL String. The general client adds
 * only HeaderInterceptor, while the auth client puts UrlInterceptor in front of it. AuthApi is the
 * one interface bound to the auth Retrofit; every other API uses the general one.
 */
package ru.dalnomex.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dagger.Provides;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import ru.dornevia.cp_android_utils.retrofit.RxErrorHandlingCallAdapterFactory;
import ru.dornevia.cp_android_utils.retrofit.UrlInterceptor;
import ru.dalnomex.di.qualifier.QAuthBaseUrl;
import ru.dalnomex.di.qualifier.QAuthOkHttp;
import ru.dalnomex.di.qualifier.QAuthRetrofit;
import ru.dalnomex.di.qualifier.QBaseUrl;
import ru.dalnomex.di.qualifier.QClientId;
import ru.dalnomex.di.qualifier.QHabrOkHttp;
import ru.dalnomex.di.qualifier.QHabrRetrofit;
import ru.dalnomex.di.qualifier.QWebViewUserAgent;
import ru.dalnomex.di.retention.PerApp;
import ru.dalnomex.network.AuthApi;
import ru.dalnomex.network.AuthUrlInterceptorAdapter;
import ru.dalnomex.network.CommentApi;
import ru.dalnomex.network.CommonsApi;
import ru.dalnomex.network.CompanyApi;
import ru.dalnomex.network.FeedApi;
import ru.dalnomex.network.FlowApi;
import ru.dalnomex.network.HeaderInterceptor;
import ru.dalnomex.network.HubApi;
import ru.dalnomex.network.PollApi;
import ru.dalnomex.network.PostApi;
import ru.dalnomex.network.UpdateWarningApi;
import ru.dalnomex.network.UserApi;
import ru.dalnomex.network.Urls;
import ru.dalnomex.storage.UserPrefs;

@dagger.Module
public class NetworkModule {

    /**
     * The server's dates, such as 2008-08-22T00:26:36+00:00.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private static final String WEB_VIEW_USER_AGENT = "habr-android";

    @Provides
    @PerApp
    @QHabrOkHttp
    public OkHttpClient provideOkHttp(UserPrefs userPrefs, @QClientId String clientId) {
        // Both clients get a HeaderInterceptor made from the same UserPrefs and client id.
        return new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(userPrefs, clientId))
                .build();
    }

    /**
     * The auth client also moves each request to the auth host.
     */
    @Provides
    @PerApp
    @QAuthOkHttp
    public OkHttpClient provideAuthOkHttp(UserPrefs userPrefs, @QClientId String clientId, AuthUrlInterceptorAdapter adapter) {
        // OkHttp runs application interceptors in the order they are added, so UrlInterceptor
        // changes the request before HeaderInterceptor adds its headers.
        return new OkHttpClient.Builder()
                .addInterceptor(new UrlInterceptor(adapter))
                .addInterceptor(new HeaderInterceptor(userPrefs, clientId))
                .build();
    }

    @Provides
    @PerApp
    @QBaseUrl
    public String providesBaseUrl() {
        // Retrofit's builder rejects a base URL whose path does not end in '/'.
        return Urls.API_URL;
    }

    @Provides
    @PerApp
    @QAuthBaseUrl
    public String providesAuthBaseUrl() {
        // Base URL of the auth Retrofit, injected under @QAuthBaseUrl.
        return Urls.API_AUTH_URL;
    }

    /**
     * Reads the server's dates; a date it can't read fails the answer.
     */
    @Provides
    @PerApp
    public Gson provideGson() {
        // Gson calls this for every Date field it reads, such as PostDto.timePublished.
        JsonDeserializer<Date> dateDeserializer = (json, typeOfT, context) -> {
            String text = json.getAsString();
            // "+00:00" -> "+0000", which SimpleDateFormat's Z reads
            int index = text.lastIndexOf(':');
            // Only a colon after the 'T' is removed. For "2008-08-22T00:26:36+00:00", 'T' is at 10
            // and the last colon at 22, so the text becomes "2008-08-22T00:26:36+0000".
            if (index > text.indexOf('T')) {
                // Joins the text before and after index, dropping that single character.
                text = text.substring(0, index) + text.substring(index + 1);
            }
            try {
                // A new formatter is made for each value because SimpleDateFormat keeps mutable
                // state between calls. Locale.US keeps parsing independent of the device locale.
                return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text);
            } catch (ParseException e) {
                // The ParseException is kept as the cause.
                throw new JsonParseException(e);
            }
        };
        // Only Date gets a custom adapter; every other type is read with Gson's defaults, which
        // honour @SerializedName.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateDeserializer)
                .create();
    }

    @Provides
    @PerApp
    @QHabrRetrofit
    public Retrofit provideRetrofit(@QHabrOkHttp OkHttpClient okHttpClient, @QBaseUrl String baseUrl, Gson gson) {
        // Uses the general client and base URL.
        return buildRetrofit(okHttpClient, baseUrl, gson);
    }

    @Provides
    @PerApp
    @QAuthRetrofit
    public Retrofit provideAuthRetrofit(@QAuthOkHttp OkHttpClient okHttpClient, @QAuthBaseUrl String baseUrl, Gson gson) {
        // Same builder as provideRetrofit, but with the auth client and the auth base URL; both
        // share the one Gson instance.
        return buildRetrofit(okHttpClient, baseUrl, gson);
    }

    /**
     * Gson converts request and response bodies, and the call adapter factory is what lets the API
     * interfaces declare rx Observable return types.
     */
    private static Retrofit buildRetrofit(OkHttpClient okHttpClient, String baseUrl, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .build();
    }

    @Provides
    @PerApp
    public AuthApi providesAuthApi(@QAuthRetrofit Retrofit retrofit) {
        // The only interface on the auth Retrofit, so its calls go through UrlInterceptor.
        return retrofit.create(AuthApi.class);
    }

    @Provides
    @PerApp
    public PostApi providesPostApi(@QHabrRetrofit Retrofit retrofit) {
        // This provider and every API provider below it use the general Retrofit.
        return retrofit.create(PostApi.class);
    }

    @Provides
    @PerApp
    public PollApi providesPollApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(PollApi.class);
    }

    @Provides
    @PerApp
    public CommentApi providesCommentApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(CommentApi.class);
    }

    @Provides
    @PerApp
    public HubApi providesHubApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(HubApi.class);
    }

    @Provides
    @PerApp
    public FlowApi providesFlowApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(FlowApi.class);
    }

    @Provides
    @PerApp
    public CompanyApi providesCompanyApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(CompanyApi.class);
    }

    @Provides
    @PerApp
    public CommonsApi providesCommonsApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(CommonsApi.class);
    }

    @Provides
    @PerApp
    public FeedApi providesFeedApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(FeedApi.class);
    }

    @Provides
    @PerApp
    public UserApi providesUserApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    @Provides
    @PerApp
    public UpdateWarningApi provideUpdateWarningApi(@QHabrRetrofit Retrofit retrofit) {
        return retrofit.create(UpdateWarningApi.class);
    }

    @Provides
    @PerApp
    @QWebViewUserAgent
    public String provideWebViewUserAgent() {
        return WEB_VIEW_USER_AGENT;
    }
}
