/*
 * The heartbeat that keeps a call's socket open.
 */
package com.obdevex.kids.network.request;

public class HeartParams {
    public final String cmd = "heart";
    public final String deviceid;
    public final String vrole;

    public HeartParams(String deviceid, String vrole) {
        this.deviceid = deviceid;
        this.vrole = vrole;
    }
}
