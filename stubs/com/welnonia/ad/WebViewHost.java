/*
 * Stand-in for the ad SDK (not rebuilt): the page that hosts a WebView.
 */
package com.welnonia.ad;

import android.webkit.WebView;

public class WebViewHost {
    public WebView webView;

    public static WebView getWebView(WebViewHost host) {
        return host.webView;
    }
}
