/*
 * Reverse geocoding through the AMap search API: the formatted address of a point, or null when
 * the search fails.
 */
package com.obdevex.kids.logic;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.obdevex.kids.components.MyApplication;

/**
 * Turns a latitude and longitude into AMap's formatted address, making a new GeocodeSearch for
 * each call on the application context. A failed search and a null address both come back as null,
 * so callers test for null instead of catching an exception.
 */
public class GeocodeService {
    /**
     * Radius passed to the reverse-geocode query around the point.
     */
    private static final float SEARCH_RADIUS = 200;
    private static final GeocodeService instance = new GeocodeService();

    public static GeocodeService getInstance() {
        return instance;
    }

    public String aMapRegeocodeSearch(double lat, double lng) {
        GeocodeSearch search = new GeocodeSearch(MyApplication.getInstance());
        try {
            // The call returns its answer directly, so it blocks the calling thread.
            RegeocodeAddress address = search.getFromLocation(new RegeocodeQuery(new LatLonPoint(lat, lng), SEARCH_RADIUS, GeocodeSearch.AMAP));
            return address == null ? null : address.getFormatAddress();
        } catch (AMapException e) {
            return null;
        }
    }
}
