/*
 * Checks request rules shared by the app's HTTP calls: the headers HeaderInterceptor adds before
 * and after login, the server names for best-feed periods, and how the app's Gson reads the base
 * answer. Requests go through a real OkHttp client whose last interceptor records the request and
 * answers locally.
 */
package ru.dalnomex.network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ru.dalnomex.di.NetworkModule;
import ru.dalnomex.model.PostFilter;
import ru.dalnomex.network.model.BaseApiResponse;
import ru.dalnomex.storage.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void requestsCarryTheTokenOnceLoggedInAndTheApiKeyBefore() throws IOException {
        UserPrefs userPrefs = new UserPrefs(RuntimeEnvironment.getApplication());
        // The token is cleared first, so the first request is sent without a login.
        userPrefs.saveToken(null);

        Request anonymous = send(userPrefs);
        // Without a token the request carries the API key and no token header; the client id and
        // User-Agent are set either way.
        assertEquals(Urls.API_KEY, anonymous.header("apikey"));
        assertNull(anonymous.header("token"));
        assertEquals("client-id", anonymous.header("client"));
        assertEquals("habr-android", anonymous.header("User-Agent"));

        userPrefs.saveToken("secret");
        // Once a token is saved it is sent as the token header, and the API key is no longer sent.
        Request authorized = send(userPrefs);
        assertEquals("secret", authorized.header("token"));
        assertNull(authorized.header("apikey"));
    }

    @Test
    public void bestPeriodsHaveTheServerNamesAndAllTimeIsTheDefault() {
        assertEquals("daily", BestHelper.fromPostFilter(PostFilter.FILTER_DAY));
        assertEquals("weekly", BestHelper.fromPostFilter(PostFilter.FILTER_WEEK));
        assertEquals("monthly", BestHelper.fromPostFilter(PostFilter.FILTER_MONTH));
        assertEquals("alltime", BestHelper.fromPostFilter(PostFilter.FILTER_ALL_TIME));
        // FILTER_NONE falls back to alltime, the same name as FILTER_ALL_TIME.
        assertEquals("alltime", BestHelper.fromPostFilter(PostFilter.FILTER_NONE));
        // idFromPostFilter uses its own numbering; only these two values are checked.
        assertEquals(2, BestHelper.idFromPostFilter(PostFilter.FILTER_MONTH));
        assertEquals(3, BestHelper.idFromPostFilter(PostFilter.FILTER_BEST));
    }

    @Test
    public void answerWithoutTimeOffsetGivesNoTimeAndAnArrayGivesItsFirstEntry() {
        // An empty server_time string reads as zero. When additional is an array, the empty string
        // is skipped and the next entry is taken.
        BaseApiResponse response = new NetworkModule().provideGson().fromJson(
                "{\"server_time\":\"\",\"additional\":[\"\",\"SHOW_AGREEMENT\"]}", BaseApiResponse.class);
        assertEquals(0, response.getServerTime());
        assertEquals("SHOW_AGREEMENT", response.getAdditional());
    }

    /**
     * Sends a request through the interceptor and gives back what reached the network.
     */
    private static Request send(UserPrefs userPrefs) throws IOException {
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the request back.
        Request[] seen = new Request[1];
        // Interceptors run in the order they are added, so the recording one sees the request
        // after HeaderInterceptor has changed it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(userPrefs, "client-id"))
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    // Returning a built response without calling proceed ends the chain here, so
                    // no connection is made.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
        // The response is closed to release its body; only the recorded request is needed.
        client.newCall(new Request.Builder().url("http://127.0.0.1/api/v1/posts/all").build()).execute().close();
        return seen[0];
    }
}
