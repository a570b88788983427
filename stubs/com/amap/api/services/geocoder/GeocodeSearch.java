/*
 * Stand-in for the AMap search SDK (its cloud can't be reached here): reverse geocoding answered
 * from the query itself, as the point's rounded coordinates; a point off the globe fails.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint.check(query.point);
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        return new RegeocodeAddress(String.format(Locale.US, "%s%.4f° %s%.4f°", lat < 0 ? "南纬" : "北纬", Math.abs(lat),
                lng < 0 ? "西经" : "东经", Math.abs(lng)));
    }
}
