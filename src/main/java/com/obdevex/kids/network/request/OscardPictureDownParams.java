/*
 * Asks the server to download an AR card product to a watch; orderid proves a paid product.
 */
package com.obdevex.kids.network.request;

public class OscardPictureDownParams {
    public final String cmd = "oscarddown";
    public final String userkey;
    public final String userid;
    public final String terminalid;
    public final String productpayid;
    public final String orderid;

    public OscardPictureDownParams(String userkey, String userid, String terminalid, String productpayid, String orderid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.productpayid = productpayid;
        this.orderid = orderid;
    }
}
