/*
 * Adds a safe area to a watch.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the savefencing command, sent as JSON with every field under its own name. It has no
 * fencingid, unlike the update body; fencingdesc carries the circle in the form FencingListResult
 * describes.
 */
public class SaveFencingParams {
    public final String cmd = "savefencing";
    public final String userkey;
    public final String terminalid;
    public final String fencingdesc;
    public final String fencingname;
    public final int fencingtype;
    public final int shape;
    /**
     * An int, so it is sent as a number and not as a JSON boolean.
     */
    public final int isopen;
    public final String fencingcode;

    public SaveFencingParams(String userkey, String terminalid, String fencingdesc, String fencingname,
                             int fencingtype, int shape, int isopen, String fencingcode) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.fencingdesc = fencingdesc;
        this.fencingname = fencingname;
        this.fencingtype = fencingtype;
        this.shape = shape;
        this.isopen = isopen;
        this.fencingcode = fencingcode;
    }
}
