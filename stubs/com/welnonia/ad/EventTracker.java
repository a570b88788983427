/*
 * Stand-in for the ad SDK (not rebuilt): the impression tracker; records each tracked show.
 */
package com.welnonia.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventTracker {
    public static final List<String> shows = new ArrayList<>();

    public static void trackShow(Context context, AdMaterial material, String tag) {
        shows.add(tag);
    }
}
