/*
 * Stand-in for the ad SDK (not rebuilt): the SDK's log, written to Android's log.
 */
package com.welnonia.ad;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "AdSdk";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
