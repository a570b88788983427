/*
 * Writes back one alarm of a watch, every field of it.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the updatealarm command, sent as JSON with every field under its own name, the whole
 * alarm each time.
 */
public class UpdateAlarmParams {
    public final String cmd = "updatealarm";
    public final String userkey;
    public final String userid;
    public final String terminalid;
    public final String alarmid;
    public final String time;
    public final int isopen;
    public final String ringid;
    public final int week;
    public final String name;

    /**
     * The arguments follow the field order. alarmid and time are both Strings, and so are ringid
     * and name, so swapping either pair still compiles.
     */
    public UpdateAlarmParams(String userkey, String userid, String terminalid, String alarmid, String time,
                             int isopen, String ringid, int week, String name) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.alarmid = alarmid;
        this.time = time;
        this.isopen = isopen;
        this.ringid = ringid;
        this.week = week;
        this.name = name;
    }
}
