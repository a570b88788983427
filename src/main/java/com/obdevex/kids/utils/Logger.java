/*
 * The app's log, written to Android's log under one tag.
 */
package com.obdevex.kids.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "kids";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
