/*
 * OkHttp interceptor that, on every request, reads the current base URL from the Adapter and, when
 * its host differs from the request's, moves the request to that host and scheme while keeping the
 * path and query.
 */
package ru.dornevia.cp_android_utils.retrofit;

import java.io.IOException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor for {@link retrofit2.Retrofit} client.
 * Checks base url and change protocol + host before each request
 */
public class UrlInterceptor implements Interceptor {

    private Adapter adapter;

    public UrlInterceptor(Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A malformed base URL throws MalformedURLException, an IOException, so the call fails;
        // the scheme is only changed together with a host change.
        URL url = new URL(adapter.getUrl());

        String oldHost = request.url().host();
        String newHost = url.getHost();
        String protocol = url.getProtocol();

        if(newHost != null && !newHost.equals(oldHost)){
            HttpUrl newUrl = request.url().newBuilder()
                    .host(newHost)
                    .scheme(protocol)
                    .build();

            request = request.newBuilder()
                    .url(newUrl)
                    .build();
        }

        return chain.proceed(request);
    }

    public interface Adapter{
        String getUrl();
    }

}
