/*
 * Map helpers. getRotate gives the heading from the first point to the second in degrees clockwise
 * from north (0 north, 90 east), for turning a marker along the track.
 */
package com.obdevex.kids.utils;

public class MapUtil {

    public static float getRotate(double lat1, double lng1, double lat2, double lng2) {
        double dx = (lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double dy = lat2 - lat1;
        return (float) ((Math.toDegrees(Math.atan2(dx, dy)) + 360) % 360);
    }
}
