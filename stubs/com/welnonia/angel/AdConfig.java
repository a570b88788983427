/*
 * Stand-in for the ad SDK (not rebuilt): a feed request's configuration; only the position id is
 * used.
 */
package com.welnonia.angel;

public class AdConfig {
    private final String mPosId;

    public AdConfig(String posId) {
        this.mPosId = posId;
    }

    public String getmPosId() {
        return mPosId;
    }
}
