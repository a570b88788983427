/*
 * The kids app's Application: keeps the running instance for code that has no context at hand and
 * owns the one NetworkClient the screens and clients share. Starts Fresco for the screens' images.
 */
package com.obdevex.kids.components;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obdevex.kids.network.NetworkClient;

public class MyApplication extends Application {
    private static MyApplication instance;
    private NetworkClient networkClient;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        networkClient = new NetworkClient();
    }

    public NetworkClient getNetworkClient() {
        return networkClient;
    }
}
