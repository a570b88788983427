/*
 * Stand-in for the ad SDK (not rebuilt): the dialog adapter whose Handle is given to click listeners.
 */
package com.welnonia.ad;

public class DialogAdapter {
    public class Handle {
    }
}
