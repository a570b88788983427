/*
 * Tests how feed ad responses are turned into FeedAd lists for a listener, and how load results
 * are passed on to a public listener. setUp empties the static preload tasks, statistic reports
 * and pending keys, because they outlive a test, and then builds a handler whose listener records
 * error codes and ad ids. The material helper builds an AdMaterial with an id, a validity flag, a
 * slot written as JSON, and an optional video that also sets type 5.
 */
package com.welnonia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkFeedAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    private final List<String> heard = new ArrayList<>();
    private FeedAdResponseHandler handler;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VideoPreloader.getInstance().tasks.clear();
        StatReporter.reports.clear();
        FeedAdStore.getPendingKeys().clear();
        handler = new FeedAdResponseHandler(new AdFetcher(app), new AdLoader.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                heard.add("error " + code);
            }

            @Override
            public void onFeedAdLoad(List<FeedAd> list) {
                for (FeedAd ad : list) {
                    heard.add("ad " + ad.getAdId());
                }
            }
        });
    }

    private static AdMaterial material(String id, boolean valid, String videoUrl, int slot) {
        AdMaterial material = new AdMaterial();
        material.adId = id;
        material.valid = valid;
        // The slot is written into extra as slot_id, for example {"slot_id":9}; the handler
        // matches it against the settings' slot id strings.
        material.extra = "{\"slot_id\":" + slot + "}";
        if (videoUrl != null) {
            material.type = 5;
            material.video = new AdMaterial.Video();
            material.video.videoUrl = videoUrl;
        }
        return material;
    }

    @Test
    public void emptyAndAllInvalidResponsesFail() {
        handler.onSuccess(new AdResponse(Collections.<AdMaterial>emptyList()));
        handler.onSuccess(new AdResponse(Arrays.asList(material("1", false, null, 0))));
        handler.onError(7, "net");
        // An empty list gives -3, a list of only invalid materials gives -4, and a network error
        // passes its own code through (7).
        assertEquals(Arrays.asList("error -3", "error -4", "error 7"), heard);
    }

    @Test
    public void validAdsAreDeliveredAndVideosPreloadedWhereTheSlotAllows() {
        AdSdk.getSettings().cacheSlots.addAll(Arrays.asList("9", "8"));
        AdSdk.getSettings().preloadSlots.add("9");
        handler.onSuccess(new AdResponse(Arrays.asList(material("1", true, null, 9), material("2", false, "v2", 9),
                material("3", true, "v3", 8), material("4", true, "v4", 9))));
        // The invalid material 2 is left out of delivery, and the valid ads keep their response
        // order.
        assertEquals(Arrays.asList("ad 1", "ad 3", "ad 4"), heard);
        // the invalid video material is preloaded too; slot 8 has cache but no preload
        assertEquals(2, VideoPreloader.getInstance().tasks.size());
        // Preload tasks follow response order: v2, then v4.
        assertEquals("v2", VideoPreloader.getInstance().tasks.get(0).videoUrl);
        assertEquals("v4", VideoPreloader.getInstance().tasks.get(1).videoUrl);
    }

    @Test
    public void loadListenerClearsPendingKeysWrapsAndReports() {
        // Only bird_100_1 is removed, as the re-add and recount below show; bird_100_9 and the
        // slot-200 key stay.
        FeedAdStore.getPendingKeys().addAll(Arrays.asList("bird_100_1", "bird_100_9", "bird_200_1"));
        final List<FeedAd> delivered = new ArrayList<>();
        FeedAdLoadListener listener = new FeedAdLoadListener(new SdkFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                heard.add("error " + code + " " + message);
            }

            @Override
            public void onFeedAdLoad(List<FeedAd> ads) {
                delivered.addAll(ads);
            }
        }, "bird", new AdConfig("100"));
        List<FeedAd> ads = Arrays.<FeedAd>asList(new NativeFeedAd(app, material("1", true, null, 0), 5));
        listener.onFeedAdLoad(ads);
        listener.onError(-4, "none");
        assertEquals(2, FeedAdStore.getPendingKeys().size());
        assertTrue(FeedAdStore.getPendingKeys().contains("bird_100_9"));
        assertEquals(ads, delivered);
        assertEquals(Arrays.asList("error -4 none"), heard);
        // The fourth field of the first statistic report holds the slot id 100.
        assertEquals("100", StatReporter.reports.get(0).get(3));

        // without a public listener the keys are still cleared and the statistic reported
        FeedAdStore.getPendingKeys().add("bird_100_1");
        new FeedAdLoadListener(null, "bird", new AdConfig("100")).onFeedAdLoad(ads);
        assertEquals(2, FeedAdStore.getPendingKeys().size());
        assertEquals(2, StatReporter.reports.size());
    }
}
