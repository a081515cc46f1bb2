/*
 * Sets a WebView's user agent to the one held by the shared TMManager instance, through a
 * static-only helper.
 */
package ru.dalnomex.ui.helpers;

import android.webkit.WebView;

import ru.dalnomex.TMManager;

public class WebViewUserAgentProcessor {

    private WebViewUserAgentProcessor() {}

    public static void process(WebView webView) {
        String ua = TMManager.getInstance().getUserAgent();
        webView.getSettings().setUserAgentString(ua);
    }
}
