/*
 * Example of the com.welnonia.ad pieces under Robolectric (the ad SDK around them is stand-ins):
 * a URL list through UrlSequence, the app's SHA1 fingerprint, and a feed response with a valid,
 * an invalid and a video material through FeedAdResponseHandler into FeedAdLoadListener.
 */
package com.welnonia.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.welnonia.angel.AdConfig;
import com.welnonia.angel.SdkFeedAdListener;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Exercises three pieces of the ad package under Robolectric: URL ordering with global black and
 * white lists, the SHA1 fingerprint of the package's signature, and feed response handling. The
 * feed part seeds the settings and pending keys. It then passes three responses through one
 * FeedAdResponseHandler: three materials, an invalid material alone, and a null list. The public
 * listener prints whatever reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    @Test
    public void run() {
        UrlSequence.globalBlacklist.add("https://a.example/ad");
        UrlSequence.globalWhitelist.add("https://b.example/ad");
        UrlSequence sequence = new UrlSequence(Arrays.asList("https://a.example/ad", "https://b.example/ad", "https://c.example/ad"));
        StringBuilder order = new StringBuilder();
        // nextUrl is called until hasNext turns false. Each item's sequence number is printed
        // before it, so the order given to the blacklisted, whitelisted and unlisted URLs shows.
        while (sequence.hasNext()) {
            UrlSequence.UrlItem item = sequence.nextUrl();
            order.append(item.sequence).append(' ').append(item).append("; ");
        }
        System.out.println("UrlSequence (a black, b white, c other), " + sequence.maxRounds + " round(s): " + order);

        Application app = RuntimeEnvironment.getApplication();
        // The package's signatures are replaced by one built from a hex string, so
        // getSha1Fingerprints has a signature to hash.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082010a0282010100c0ffee")};
        System.out.println("SHA1 fingerprint of " + app.getPackageName() + ": " + SignatureUtils.getSha1Fingerprints(app));

        // Slot 900 is the slot_id that every material carries in its extra JSON, so these settings
        // apply to all three materials.
        AdSdk.getSettings().cacheSlots.add("900");
        AdSdk.getSettings().preloadSlots.add("900");
        // Both keys contain "bird" and "100", the name and AdConfig id given to the listener
        // below; the set is printed afterwards to show which keys remain.
        FeedAdStore.getPendingKeys().addAll(Arrays.asList("bird_100_1", "bird_100_3"));
        AdMaterial valid = material("1", true, 1, null);
        AdMaterial invalid = material("2", false, 1, null);
        // Only this material has type 5 and a video URL; the preloader's task count printed later
        // shows whether it was queued.
        AdMaterial video = material("3", true, 5, "https://v.example/3.mp4");
        FeedAdLoadListener loadListener = new FeedAdLoadListener(new SdkFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                System.out.println("public listener error " + code + ": " + message);
            }

            @Override
            public void onFeedAdLoad(List<FeedAd> ads) {
                StringBuilder ids = new StringBuilder();
                for (FeedAd ad : ads) {
                    ids.append(ad.getAdId()).append(' ');
                }
                System.out.println("public listener got " + ads.size() + " ad(s): " + ids);
            }
        }, "bird", new AdConfig("100"));
        FeedAdResponseHandler handler = new FeedAdResponseHandler(new AdFetcher(app), loadListener);
        handler.onSuccess(new AdResponse(Arrays.asList(valid, invalid, video)));
        System.out.println("pending keys left: " + FeedAdStore.getPendingKeys() + ", videos preloaded: "
                + VideoPreloader.getInstance().tasks.size() + ", statistic: " + StatReporter.reports.get(0));
        // These two calls hand the handler a response with no valid material and then a response
        // with no list at all.
        handler.onSuccess(new AdResponse(Arrays.asList(invalid)));
        handler.onSuccess(new AdResponse(null));
    }

    /**
     * Every material gets the same extra with slot_id 900; a video is attached only when a URL is
     * given, so video stays null otherwise.
     */
    private static AdMaterial material(String id, boolean valid, int type, String videoUrl) {
        AdMaterial material = new AdMaterial();
        material.adId = id;
        material.valid = valid;
        material.type = type;
        material.extra = "{\"slot_id\":900}";
        if (videoUrl != null) {
            material.video = new AdMaterial.Video();
            material.video.videoUrl = videoUrl;
        }
        return material;
    }
}
