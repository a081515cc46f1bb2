package ru.dalnomex;

import java.io.File;

import ru.dalnomex.network.Urls;
import stubserver.StubServer;

/**
 * The stand-in API server, started once for the whole test run on a free loopback port, with the
 * app's server setting pointed at it before the app reads its URLs.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    /**
     * A token of the server for the user, as its log in gives it.
     */
    public static String login(String email, String password) {
        try {
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url("http://127.0.0.1:" + get().getPort() + "/auth/o/access-token")
                    .post(new okhttp3.FormBody.Builder().add("email", email).add("password", password)
                            .add("grant_type", "password").build())
                    .build()).execute();
            return new com.google.gson.JsonParser().parse(response.body().string())
                    .getAsJsonObject().get("access_token").getAsString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the action with the server gone from its port, then starts it again there (with its
     * data as loaded at start).
     */
    public static synchronized void offline(Runnable action) {
        int port = get().getPort();
        server.stop();
        try {
            action.run();
        } finally {
            server = StubServer.start(port, new File("stubs/server/data.json"));
        }
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0, new File("stubs/server/data.json"));
            System.setProperty(Urls.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }
}
