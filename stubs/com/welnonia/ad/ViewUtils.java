/*
 * Stand-in for the ad SDK (not rebuilt): view helpers.
 */
package com.welnonia.ad;

import android.view.View;

public class ViewUtils {
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
