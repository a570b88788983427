/*
 * Stand-in for the ad SDK (not rebuilt): the viewability tracker; records each view it watches.
 */
package com.welnonia.ad;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewabilityTracker {
    public static final List<View> views = new ArrayList<>();

    public static void start(AdMaterial material, View view) {
        views.add(view);
    }
}
