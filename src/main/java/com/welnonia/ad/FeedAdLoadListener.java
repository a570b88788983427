/*
 * Adapts internal feed-ad load results to the SDK's public feed listener. On success it clears
 * each ad's pending key and wraps the list for the source and position id. It then reports a fetch
 * statistic.
 */
package com.welnonia.ad;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkFeedAdListener;

import java.util.List;

public final class FeedAdLoadListener implements AdLoader.FeedAdListener {

    public final AdConfig config;

    public final SdkFeedAdListener listener;

    public final String source;

    public FeedAdLoadListener(SdkFeedAdListener listener, String source, AdConfig config) {
        this.listener = listener;
        this.source = source;
        this.config = config;
    }

    @Override
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onError(code, message);
        }
    }

    @Override
    public void onFeedAdLoad(List<FeedAd> list) {
        for (FeedAd feedAd : list) {
            // The key is the source, position id and ad id joined by underscores; for example,
            // source "bird", position "100" and ad "7" give "bird_100_7".
            String key = this.source + "_" + this.config.getmPosId() + "_" + feedAd.getAdId();
            FeedAdStore.getPendingKeys().remove(key);
        }
        // Pending keys are cleared and the statistic is reported even when no public listener is
        // set.
        if (this.listener != null) {
            this.listener.onFeedAdLoad(FeedAdStore.wrap(list, this.source, this.config.getmPosId()));
        }
        StatReporter.report("native", "fetched", this.source, this.config.getmPosId(), "fetched = 0", "main", "bird", "");
    }
}
