/*
 * The app's settings, kept in SharedPreferences "app_default": the signed-in user's id and key,
 * and the settings the screens read.
 */
package com.obdevex.kids.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdevex.kids.components.MyApplication;

public class AppDefault {
    public static final String PREFS = "app_default";

    private final SharedPreferences preferences;

    public AppDefault() {
        preferences = MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getUserid() {
        return preferences.getString("userid", "");
    }

    public String getUserkey() {
        return preferences.getString("userkey", "");
    }

    /**
     * The track thinning setting, "passes@degree" (see CalculateLocus); "" turns thinning off.
     */
    public String getChecktrackinfo() {
        return preferences.getString("checktrackinfo", "");
    }

    public boolean isShowWelfare() {
        return preferences.getBoolean("show_welfare", false);
    }

    public String getWXUserHeadUrl() {
        return preferences.getString("wx_user_head_url", "");
    }
}
