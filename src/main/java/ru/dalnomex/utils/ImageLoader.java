/*
 * Loads a native library at class initialisation and wraps its byte result as a default-charset
 * String.
 */
package ru.dalnomex.utils;

public class ImageLoader {

    static {
        System.loadLibrary("readerWrapper");
    }

    public static String getImageHash(String url) {
        return new String(getImage(url));
    }
    public static native byte[] getImage(String url);
}
