package com.obdevex.kids;

import com.facebook.soloader.SoLoader;
import com.obdevex.kids.components.MyApplication;

/**
 * The application under Robolectric (robolectric.properties): the host has no native library
 * folder, so Fresco's SoLoader runs in test mode.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
