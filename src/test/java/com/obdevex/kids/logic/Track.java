package com.obdevex.kids.logic;

import com.obdevex.kids.network.response.LocusResult;

import java.util.ArrayList;
import java.util.List;

/**
 * An afternoon's track along latitude 30.27 then 30.2745: a walk with a position-type-2 fix to
 * drop, a sideways spike that 3@150 thins, a kept "M2" fix, a long gap to a drive, a short drive
 * that the road detour rejects, and an indoor fix.
 */
public class Track {
    private static LocusResult.Data point(String time, int type, String mode, double lat, double lng) {
        LocusResult.Data data = new LocusResult.Data();
        data.dateTime = "20261217" + time;
        data.positiontype = type;
        data.mode = mode;
        data.googleLat = (int) Math.round(lat * 1000000);
        data.googleLng = (int) Math.round(lng * 1000000);
        return data;
    }

    public static List<LocusResult.Data> afternoon() {
        List<LocusResult.Data> points = new ArrayList<>();
        points.add(point("140000", 1, "M5", 30.27, 120.15));
        points.add(point("140030", 2, "M0", 30.2701, 120.1505));
        points.add(point("140100", 1, "M5", 30.27, 120.151));
        points.add(point("140130", 1, "M5", 30.2702, 120.1515));
        points.add(point("140200", 1, "M5", 30.27, 120.152));
        points.add(point("140300", 2, "M2", 30.27, 120.153));
        points.add(point("143000", 1, "M7", 30.2745, 120.2));
        points.add(point("143200", 1, "M7", 30.2745, 120.23));
        points.add(point("143300", 1, "M7", 30.2745, 120.235));
        LocusResult.Data indoor = point("143400", 1, "M9", 30.2745, 120.2352);
        indoor.indoor = "Library 2F";
        points.add(indoor);
        return points;
    }
}
