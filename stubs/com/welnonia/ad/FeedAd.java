/*
 * Stand-in for the ad SDK (not rebuilt): a loaded feed ad.
 */
package com.welnonia.ad;

public interface FeedAd {
    String getAdId();
}
