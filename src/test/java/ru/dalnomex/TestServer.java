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

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0, new File("stubs/server/data.json"));
            System.setProperty(Urls.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }
}
