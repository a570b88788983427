/*
 * A watch's alarms. week is a bitmask, bit 0 Sunday to bit 6 Saturday; isopen 1 means on.
 */
package com.obdevex.kids.network.response;

import java.util.List;

public class QueryAlarmResult {
    public int code;
    public List<Data> result;

    public static class Data {
        public String alarmid;
        public String time;
        public int isopen;
        public String ringid;
        public int week;
        public String name;
    }
}
