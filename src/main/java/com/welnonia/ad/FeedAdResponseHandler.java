/*
 * Converts an ad response into NativeFeedAd objects for a feed listener, starting video preloads
 * along the way. A null or empty ad list fails with -3. If ads exist but none passes isValid, the
 * result is -4; otherwise only the valid ads are delivered. Request errors are forwarded
 * unchanged.
 */
package com.welnonia.ad;

import java.util.ArrayList;
import java.util.List;

public class FeedAdResponseHandler implements AdRequester.Callback {

    public final AdLoader.FeedAdListener listener;
    public final AdFetcher fetcher;

    public FeedAdResponseHandler(AdFetcher fetcher, AdLoader.FeedAdListener listener) {
        this.fetcher = fetcher;
        this.listener = listener;
    }

    @Override
    public void onSuccess(AdResponse response) {
        if (response.getAds() == null || response.getAds().isEmpty()) {
            this.listener.onError(-3, ErrorCodes.getMessage(-3));
            return;
        }
        List<AdMaterial> ads = response.getAds();
        List<FeedAd> feedAds = new ArrayList<>(ads.size());
        for (AdMaterial material : ads) {
            if (material.isValid()) {
                NativeFeedAd feedAd = new NativeFeedAd(AdFetcher.getContext(this.fetcher), material, 5);
                feedAds.add(feedAd);
            }
            // Preload the video of video ads when the slot allows it
            if (material.getType() == 5 && !(material.getVideo() == null || material.getVideo().getVideoUrl() == null)) {
                // This check sits outside the isValid block, so a video is preloaded even for a
                // material that was dropped as invalid.
                int slotId = AdUtils.getSlotId(material.getExtra());
                // Both cache and preload must be enabled for the slot, whose id is looked up as a
                // string.
                if (AdSdk.getSettings().isCacheEnabled(String.valueOf(slotId)) && AdSdk.getSettings().isPreloadEnabled(String.valueOf(slotId))) {
                    PreloadTask task = new PreloadTask();
                    task.videoUrl = material.getVideo().getVideoUrl();
                    VideoPreloader.getInstance().preload(task);
                }
            }
        }
        if (feedAds.isEmpty()) {
            this.listener.onError(-4, ErrorCodes.getMessage(-4));
        } else {
            this.listener.onFeedAdLoad(feedAds);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.listener.onError(code, message);
    }
}
