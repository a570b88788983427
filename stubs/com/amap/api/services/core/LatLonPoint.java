/*
 * Stand-in for the AMap search SDK (its cloud can't be reached here): a point for searches.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Searches for a point off the globe fail.
     */
    public static void check(LatLonPoint... points) throws AMapException {
        for (LatLonPoint point : points) {
            if (point == null || Math.abs(point.latitude) > 90 || Math.abs(point.longitude) > 180) {
                throw new AMapException("invalid point");
            }
        }
    }
}
