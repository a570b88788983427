/*
 * One user's settings, kept in SharedPreferences "user_<userid>": how they signed in (login
 * country and name, auth type: 0 phone account, else WeChat), whether a phone account is bound,
 * the watches they follow, their icon and shown name.
 */
package com.obdevex.kids.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdevex.kids.components.MyApplication;

public class UserDefault {
    private final SharedPreferences preferences;

    public UserDefault(String userid) {
        preferences = MyApplication.getInstance().getSharedPreferences("user_" + userid, Context.MODE_PRIVATE);
    }

    public String getLoginCountry() {
        return preferences.getString("login_country", "");
    }

    public String getLoginUsername() {
        return preferences.getString("login_username", "");
    }

    public int getAuthType() {
        return preferences.getInt("auth_type", 0);
    }

    public boolean isBindPhoneAccount() {
        return preferences.getBoolean("bind_phone", false);
    }

    public String getTerminals() {
        return preferences.getString("terminals", "");
    }

    public String getIconUrl() {
        return preferences.getString("icon_url", "");
    }

    public String getDisplayUsername() {
        return preferences.getString("display_username", "");
    }
}
