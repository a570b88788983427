/*
 * Stand-in for the ad SDK (not rebuilt): an ad ready to show.
 */
package com.welnonia.ad;

public class LoadedAd {
    public final AdMaterial material;

    public LoadedAd(AdMaterial material) {
        this.material = material;
    }
}
