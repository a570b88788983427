/*
 * Stand-in for the ad SDK (not rebuilt): a feed ad made from a material.
 */
package com.welnonia.ad;

import android.content.Context;

public class NativeFeedAd implements FeedAd {
    public final Context context;
    public final AdMaterial material;
    public final int adType;

    public NativeFeedAd(Context context, AdMaterial material, int adType) {
        this.context = context;
        this.material = material;
        this.adType = adType;
    }

    @Override
    public String getAdId() {
        return material.adId;
    }
}
