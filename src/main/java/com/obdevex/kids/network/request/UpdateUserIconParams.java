/*
 * Tells the server the user's icon.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the updateusericon command, sent as JSON; only the iconurl string goes to the server,
 * and no image is uploaded here.
 */
public class UpdateUserIconParams {
    public final String cmd = "updateusericon";
    public final String userkey;
    public final String userid;
    public final String iconurl;

    public UpdateUserIconParams(String userkey, String userid, String iconurl) {
        this.userkey = userkey;
        this.userid = userid;
        this.iconurl = iconurl;
    }
}
