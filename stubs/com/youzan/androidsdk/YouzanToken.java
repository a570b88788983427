/*
 * Stand-in for the Youzan browser SDK (a shop sign-in service, not rebuilt): the token from the
 * shop's sign-in answer.
 */
package com.youzan.androidsdk;

import org.json.JSONObject;

public class YouzanToken {
    public final String accessToken;
    public final String cookieKey;
    public final String cookieValue;

    public YouzanToken(JSONObject json) {
        accessToken = json.optString("access_token");
        cookieKey = json.optString("cookie_key");
        cookieValue = json.optString("cookie_value");
    }
}
