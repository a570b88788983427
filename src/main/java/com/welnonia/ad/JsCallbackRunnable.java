/*
 * Runs a named JavaScript function with no arguments in the bridge owner's WebView; for example,
 * callbackName "done" loads "javascript:done()".
 */
package com.welnonia.ad;

public class JsCallbackRunnable implements Runnable {

    public final JsCallback callback;

    public JsCallbackRunnable(JsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String format = String.format("javascript:%s()", this.callback.callbackName);
        LogUtil.e("CallBack:" + format);
        WebViewHost.getWebView(this.callback.bridge.owner).loadUrl(format);
    }
}
