package ru.dalnomex.network;

public class Urls {

    /**
     * Package-private, so only classes in this package can read these.
     */
    static final String API_KEY = "YOUR_API_KEY";
    static final String API_AUTH = "";

    public static final String API_URL = "https://habr.com/api/v1/";
    public static final String API_AUTH_URL = "https://habr.com/auth/o/";
}
