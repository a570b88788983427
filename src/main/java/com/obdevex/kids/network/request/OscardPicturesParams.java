/*
 * Asks for the pictures of an AR card product.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the oscardpictures command, sent as JSON with each field under its own name;
 * productpayid picks the product, and the other ids say who asks and for which watch.
 */
public class OscardPicturesParams {
    public final String cmd = "oscardpictures";
    public final String userkey;
    public final String userid;
    public final String terminalid;
    public final String productpayid;

    public OscardPicturesParams(String userkey, String userid, String terminalid, String productpayid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.productpayid = productpayid;
    }
}
