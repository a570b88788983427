/*
 * Stand-in for the Youzan browser SDK (a shop sign-in service, not rebuilt): a plain WebView with
 * the SDK's back navigation, keeping the sign-in token it is synced with.
 */
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;

public class YouzanBrowser extends WebView {
    public YouzanToken token;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean pageCanGoBack() {
        return canGoBack();
    }

    public boolean pageGoBack() {
        if (!canGoBack()) {
            return false;
        }
        goBack();
        return true;
    }

    public void sync(YouzanToken token) {
        this.token = token;
    }
}
