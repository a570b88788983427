/*
 * Asks the server to ring a watch for a voice call carrying a spoken message.
 */
package com.obdevex.kids.network.request;

public class VideoCallAsrParams {
    public final String cmd = "videocallasr";
    public final String deviceid;
    public final String vrole;
    public final String userid;
    public final String voicecontent;

    public VideoCallAsrParams(String deviceid, String vrole, String userid, String voicecontent) {
        this.deviceid = deviceid;
        this.vrole = vrole;
        this.userid = userid;
        this.voicecontent = voicecontent;
    }
}
