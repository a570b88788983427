/*
 * A route between two track points: its points and length in metres. toString writes the length
 * and points as "distance;lat,lng;lat,lng..." and fromString reads that back exactly (the start and
 * end are not part of it); the track cache stores that form.
 */
package com.obdevex.kids.entities;

import com.amap.api.maps.model.LatLng;
import com.obdevex.kids.network.response.LocusResult;

import java.util.ArrayList;
import java.util.List;

public class CalculateResult {
    public LocusResult.Data start;
    public LocusResult.Data end;
    public List<LatLng> calculatePoints;
    public float distance;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(distance);
        for (LatLng point : calculatePoints) {
            builder.append(';').append(point.latitude).append(',').append(point.longitude);
        }
        return builder.toString();
    }

    public static CalculateResult fromString(String string) {
        String[] parts = string.split(";");
        CalculateResult result = new CalculateResult();
        result.distance = Float.parseFloat(parts[0]);
        result.calculatePoints = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            String[] latLng = parts[i].split(",");
            result.calculatePoints.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
        }
        return result;
    }
}
