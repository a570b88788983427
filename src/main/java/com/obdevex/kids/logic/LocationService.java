/*
 * The phone's position from Android's LocationManager (GPS and network providers), delivered on
 * the main thread as {latitude, longitude}. With singleUpdate the service stops after the first
 * fix; start again for another.
 */
package com.obdevex.kids.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LocationService implements LocationListener {
    private final LocationManager locationManager;
    private final boolean singleUpdate;
    private final PublishSubject<double[]> locations = PublishSubject.create();

    public LocationService(Context context, boolean singleUpdate) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.singleUpdate = singleUpdate;
    }

    /**
     * The caller checks the location permission first.
     */
    @SuppressLint("MissingPermission")
    public void start() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
            }
        }
    }

    public Observable<double[]> onLocationChanged() {
        return locations;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (singleUpdate) {
            locationManager.removeUpdates(this);
        }
        locations.onNext(new double[]{location.getLatitude(), location.getLongitude()});
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
