/*
 * Stand-in for the AMap search SDK (its cloud can't be reached here): route search answered from
 * the query itself. A walk goes along the meridian of the start, then along the parallel of the end
 * (an L); walks over 50 km find no route. A drive keeps to east-west roads every 0.01° of
 * latitude: from the start to the nearest road, along it, then to the end. A point off the globe
 * fails.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    private static final float MAX_WALK = 50000;

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public WalkRouteResult calculateWalkRoute(WalkRouteQuery query) throws AMapException {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        LatLonPoint.check(from, to);
        List<LatLonPoint> line = Arrays.asList(from, new LatLonPoint(to.getLatitude(), from.getLongitude()), to);
        List<WalkPath> paths = new ArrayList<>();
        if (length(line) <= MAX_WALK) {
            paths.add(new WalkPath(length(line), Arrays.asList(new WalkStep(line))));
        }
        return new WalkRouteResult(paths);
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        LatLonPoint.check(from, to);
        double road = Math.round(from.getLatitude() * 100) / 100.0;
        List<LatLonPoint> line = Arrays.asList(from, new LatLonPoint(road, from.getLongitude()),
                new LatLonPoint(road, to.getLongitude()), to);
        return new DriveRouteResult(Arrays.asList(new DrivePath(length(line), Arrays.asList(new DriveStep(line)))));
    }

    private static float length(List<LatLonPoint> line) {
        float length = 0;
        for (int i = 1; i < line.size(); i++) {
            length += AMapUtils.calculateLineDistance(new LatLng(line.get(i - 1).getLatitude(), line.get(i - 1).getLongitude()),
                    new LatLng(line.get(i).getLatitude(), line.get(i).getLongitude()));
        }
        return length;
    }
}
