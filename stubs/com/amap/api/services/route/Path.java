/*
 * Stand-in for the AMap search SDK (its cloud can't be reached here): a route's length in metres.
 */
package com.amap.api.services.route;

public class Path {
    private final float distance;

    Path(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
