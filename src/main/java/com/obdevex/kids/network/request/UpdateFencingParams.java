/*
 * Changes a saved safe area of a watch.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the updatefencing command, sent as JSON with every field under its own name; fencingid
 * names the saved fence to change.
 */
public class UpdateFencingParams {
    public final String cmd = "updatefencing";
    public final String userkey;
    public final String terminalid;
    public final String fencingdesc;
    public final String fencingname;
    public final int fencingtype;
    public final int shape;
    public final String fencingid;
    public final int isopen;

    /**
     * The argument order differs from SaveFencingParams: fencingid comes before isopen, and there
     * is no fencingcode, so one argument list can't serve both.
     */
    public UpdateFencingParams(String userkey, String terminalid, String fencingdesc, String fencingname,
                               int fencingtype, int shape, String fencingid, int isopen) {
        this.userkey = userkey;
        this.terminalid = terminalid;
        this.fencingdesc = fencingdesc;
        this.fencingname = fencingname;
        this.fencingtype = fencingtype;
        this.shape = shape;
        this.fencingid = fencingid;
        this.isopen = isopen;
    }
}
