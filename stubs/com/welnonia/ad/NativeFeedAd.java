/*
 * Stand-in for the ad SDK (not rebuilt): a feed ad made from a material.
 */
package com.welnonia.ad;

import android.content.Context;

public class NativeFeedAd implements FeedAd {
    public final AdMaterial material;

    public NativeFeedAd(Context context, AdMaterial material, int adType) {
        this.material = material;
    }

    @Override
    public String getAdId() {
        return material.adId;
    }
}
