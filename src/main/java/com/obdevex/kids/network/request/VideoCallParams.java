/*
 * Asks the server to ring a watch for a video call.
 */
package com.obdevex.kids.network.request;

public class VideoCallParams {
    public final String cmd = "videocall";
    public final String deviceid;
    public final String vrole;
    public final String userid;

    public VideoCallParams(String deviceid, String vrole, String userid) {
        this.deviceid = deviceid;
        this.vrole = vrole;
        this.userid = userid;
    }
}
