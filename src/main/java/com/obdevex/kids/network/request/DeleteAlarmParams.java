/*
 * Removes one alarm of a watch.
 */
package com.obdevex.kids.network.request;

/**
 * Body of the deletealarm command, turned into JSON by Gson with each field under its own name;
 * alarmid picks the alarm on the watch named by terminalid.
 */
public class DeleteAlarmParams {
    public final String cmd = "deletealarm";
    public final String userkey;
    public final String userid;
    public final String terminalid;
    public final String alarmid;

    public DeleteAlarmParams(String userkey, String userid, String terminalid, String alarmid) {
        this.userkey = userkey;
        this.userid = userid;
        this.terminalid = terminalid;
        this.alarmid = alarmid;
    }
}
