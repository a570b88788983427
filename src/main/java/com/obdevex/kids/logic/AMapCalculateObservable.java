/*
 * Finds the route between result.start and result.end through the AMap route search, walking for
 * a walking start and driving otherwise, and emits the result with calculatePoints and distance
 * filled from the first route found. A failed search leaves calculatePoints null; no route found
 * gives an empty list.
 */
package com.obdevex.kids.logic;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.obdevex.kids.components.MyApplication;
import com.obdevex.kids.entities.CalculateResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in a CalculateResult with a route between its start and end from AMap's route search, then
 * emits that same object once and completes. subscribe uses a walking query when the start's
 * movetype is CalculateLocus.MODE_WALK and a driving query otherwise. It takes the first path and
 * joins every step's polyline into one LatLng list in step order, with distance set from that
 * path. The search call returns its answer directly, so it blocks whichever thread subscribe runs
 * on.
 */
public class AMapCalculateObservable implements ObservableOnSubscribe<CalculateResult> {
    private static final int DRIVE_MODE_DEFAULT = 0;

    /**
     * This same instance is changed in place and emitted, so the caller's object ends up holding
     * the route.
     */
    private final CalculateResult result;

    public AMapCalculateObservable(CalculateResult result) {
        this.result = result;
    }

    @Override
    public void subscribe(ObservableEmitter<CalculateResult> emitter) {
        RouteSearch search = new RouteSearch(MyApplication.getInstance());
        // start and end must both be set with latLng filled, or this line throws before the try
        // and the emitter never gets an item.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(point(result.start.latLng), point(result.end.latLng));
        try {
            // The list is assigned to the result only after the search returns, so a thrown
            // AMapException never leaves a half-filled list behind.
            List<LatLng> points = new ArrayList<>();
            if (result.start.movetype == CalculateLocus.MODE_WALK) {
                WalkRouteResult route = search.calculateWalkRoute(new RouteSearch.WalkRouteQuery(fromAndTo));
                // With no path found, the list stays empty and distance keeps whatever value it
                // had before.
                if (!route.getPaths().isEmpty()) {
                    WalkPath path = route.getPaths().get(0);
                    for (WalkStep step : path.getSteps()) {
                        add(points, step.getPolyline());
                    }
                    result.distance = path.getDistance();
                }
            } else {
                DriveRouteResult route = search.calculateDriveRoute(new RouteSearch.DriveRouteQuery(fromAndTo, DRIVE_MODE_DEFAULT, null, null, ""));
                if (!route.getPaths().isEmpty()) {
                    DrivePath path = route.getPaths().get(0);
                    for (DriveStep step : path.getSteps()) {
                        add(points, step.getPolyline());
                    }
                    result.distance = path.getDistance();
                }
            }
            result.calculatePoints = points;
        } catch (AMapException e) {
            result.calculatePoints = null;
        }
        // Emitted after a failure too, so subscribers see a failure as calculatePoints being null
        // rather than as onError.
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static LatLonPoint point(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * Converts the search API's LatLonPoints into map LatLngs and appends them to points in
     * polyline order.
     */
    private static void add(List<LatLng> points, List<LatLonPoint> polyline) {
        for (LatLonPoint point : polyline) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
    }
}
