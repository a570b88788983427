/*
 * What the host handed the SDK at set-up: its application and its token callback.
 */
package cn.seldatra.android.opensdk.lib;

import android.app.Application;

public class IDYCommon {
    static Application application;
    static IDYTokenInterface idyTokenInterface;

    public static Application getApplication() {
        return application;
    }

    public static IDYTokenInterface getIdyTokenInterface() {
        return idyTokenInterface;
    }
}
