/*
 * Stand-in for the ad SDK (not rebuilt): the ad network's answer: a list of materials.
 */
package com.welnonia.ad;

import java.util.List;

public class AdResponse {
    private final List<AdMaterial> ads;

    public AdResponse(List<AdMaterial> ads) {
        this.ads = ads;
    }

    public List<AdMaterial> getAds() {
        return ads;
    }
}
