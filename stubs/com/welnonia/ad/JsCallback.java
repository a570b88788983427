/*
 * Stand-in for the ad SDK (not rebuilt): a JavaScript callback and the bridge it came through.
 */
package com.welnonia.ad;

public class JsCallback {
    public String callbackName;
    public Bridge bridge;

    public static class Bridge {
        public WebViewHost owner;
    }
}
