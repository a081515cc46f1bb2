package ru.dalnomex.network;

public class Urls {

    /**
     * Package-private, so only classes in this package can read these.
     */
    static final String API_KEY = "YOUR_API_KEY";
    static final String API_AUTH = "";

    /**
     * The setting that points the app at another server, such as the stand-in server on this
     * machine: its root URL (e.g. http://127.0.0.1:8080/). Without it the URLs stay as given.
     */
    public static final String SERVER_PROPERTY = "dalnomex.server";

    public static final String API_URL = url("api/v1/", "https://habr.com/api/v1/");
    public static final String API_AUTH_URL = url("auth/o/", "https://habr.com/auth/o/");

    public static String url(String path, String given) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? given : server + path;
    }
}
