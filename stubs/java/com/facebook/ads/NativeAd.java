/*
 * Plain stand-in for the Facebook Audience Network's NativeAd (an ad service, not rebuilt here):
 * a placeholder ad that only says it is one.
 */
package com.facebook.ads;

public class NativeAd {

    public enum MediaCacheFlag {
        ALL
    }
}
