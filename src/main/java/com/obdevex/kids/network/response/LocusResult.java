/*
 * A watch's track: its position reports. The server sends positiontype, mode, the coordinates in
 * millionths of a degree, dateTime as yyyyMMddHHmmss and, for a fix inside a known building, its
 * indoor address; CalculateLocus fills in the rest.
 */
package com.obdevex.kids.network.response;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class LocusResult {
    public int code;
    public List<Data> result;

    public static class Data {
        public int positiontype;
        public String mode;
        public int googleLat;
        public int googleLng;
        public String dateTime;
        public String indoor;

        public transient long timeMillis;
        public transient LatLng latLng;
        public transient Data pre;
        public transient Data next;
        public transient int movetype;
        public transient String address;
        public transient List<LatLng> polylinePoints;
        public transient float rotate;
        public transient boolean isDummy;
    }
}
