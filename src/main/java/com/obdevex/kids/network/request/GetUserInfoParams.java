/*
 * Asks for the signed-in user's info.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the getuserinfo command; Gson sends cmd with the user's key and id under those field
 * names.
 */
public class GetUserInfoParams {
    public final String cmd = "getuserinfo";
    public final String userkey;
    public final String userid;

    public GetUserInfoParams(String userkey, String userid) {
        this.userkey = userkey;
        this.userid = userid;
    }
}
