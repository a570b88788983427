/*
 * Stand-in for the ad SDK (not rebuilt): the public feed-ad listener an app hands in.
 */
package com.welnonia.angel;

import com.welnonia.ad.FeedAd;

import java.util.List;

public interface SdkFeedAdListener {
    void onError(int code, String message);

    void onFeedAdLoad(List<FeedAd> ads);
}
