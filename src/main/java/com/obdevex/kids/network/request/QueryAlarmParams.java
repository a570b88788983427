/*
 * Asks for a watch's alarms.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the queryalarm command; unlike the alarm update and delete bodies, it carries no userid.
 */
public class QueryAlarmParams {
    public final String cmd = "queryalarm";
    public final String userkey;
    public final String terminalid;

    public QueryAlarmParams(String userkey, String terminalid) {
        this.userkey = userkey;
        this.terminalid = terminalid;
    }
}
