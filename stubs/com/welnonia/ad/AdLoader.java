/*
 * Stand-in for the ad SDK (not rebuilt): the loader's result listeners.
 */
package com.welnonia.ad;

import java.util.List;

public class AdLoader {
    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<FeedAd> list);
    }

    public interface AdListener {
        void onError(int code, String message);

        void onAdLoad(LoadedAd ad);
    }
}
