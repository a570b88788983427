/*
 * Runtime permission checks. checkLocationPermission tells whether fine location is granted and,
 * when it is not and request is set, asks the user; the answer reaches the activity's
 * onRequestPermissionsResult.
 */
package com.obdevex.kids.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtil {
    public static final int REQUEST_LOCATION = 1;

    public static boolean checkLocationPermission(Activity activity, boolean request) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (request) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
        return false;
    }
}
