/*
 * Shows a shop page, the "url" extra, in the Youzan browser.
 */
package com.obdevex.kids.ui.youzan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.youzan.androidsdk.basic.YouzanBrowser;

public class YouzanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouzanBrowser browser = new YouzanBrowser(this);
        setContentView(browser);
        browser.loadUrl(getIntent().getStringExtra("url"));
    }
}
