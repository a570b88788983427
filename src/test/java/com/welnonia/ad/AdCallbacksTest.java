/*
 * Tests small callback and adapter classes of the ad SDK one at a time: download and reward
 * listeners, splash window events, media player listeners, dialog and dislike forwarders, delivery
 * runnables, device helpers and the SDK manager's load path. Each test records what its listeners
 * hear in the heard list and compares the whole list in order at the end. Several tests call a
 * forwarder once before its listener is set, showing that such a call is dropped without effect.
 * Static collections and AdSdk.context are cleared or overwritten by the tests that read them,
 * because that state outlives a single test.
 */
package com.welnonia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.birdhfn.sdk.openadsdk.activity.BirdRewardVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {
    /**
     * Gives each test a fresh directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new instance for every test method, so each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void rewardDownloadReportsSuccessAndFailureCodes() throws Exception {
        RewardVideoCache cache = new RewardVideoCache();
        File target = new File(folder.getRoot(), "video.mp4");
        RewardVideoDownloadListener listener = new RewardVideoDownloadListener(cache, target, "key1", new RewardVideoCache.Callback() {
            @Override
            public void onResult(boolean success, Object extra) {
                heard.add("callback " + success);
            }
        }, new AdMaterial());
        // the copy is looked up by key in the target's folder; with no such folder there is none
        File cached = folder.newFile("key1");
        // The key file exists in the target's own folder, so the lookup finds it. For a target
        // whose folder does not exist, the lookup returns null.
        assertEquals(cached, listener.getCacheFile("u"));
        assertNull(new RewardVideoDownloadListener(cache, new File(folder.getRoot(), "gone/video.mp4"), "key1", null, null).getCacheFile("u"));
        // Only a non-null file reaches the cache, so the two calls leave a single saved file.
        listener.onFileSaved("u", cached);
        listener.onFileSaved("u", null);
        assertEquals(Arrays.asList(cached), cache.savedFiles);

        Response<File> ok = new Response<>();
        ok.result = cached;
        // The outcome codes are as follows: a response with a result is success with code 0; a
        // null response is -3; a response carrying an errorCode passes that code through;
        // onErrorResponse(null) is -2; onErrorResponse with a response passes its errorCode. Each
        // of these five outcomes also calls the callback once, and only the first call is true.
        listener.onResponse(ok);
        assertTrue(cache.lastSuccess);
        assertEquals(0, cache.lastCode);
        listener.onResponse(null);
        assertEquals(-3, cache.lastCode);
        Response<File> failed = new Response<>();
        failed.errorCode = 404;
        listener.onResponse(failed);
        assertEquals(404, cache.lastCode);
        listener.onErrorResponse(null);
        assertEquals(-2, cache.lastCode);
        listener.onErrorResponse(failed);
        assertFalse(cache.lastSuccess);
        assertEquals(404, cache.lastCode);
        assertEquals(Arrays.asList("callback true", "callback false", "callback false", "callback false", "callback false"), heard);
        // no callback: the cache still hears the outcome
        new RewardVideoDownloadListener(cache, target, "key1", null, null).onResponse(ok);
        assertTrue(cache.lastSuccess);
    }

    @Test
    public void rewardVerifyReachesTheActivityListenerAndThrowablesAreLogged() {
        BirdRewardVideoActivity activity = new BirdRewardVideoActivity();
        // The first run happens before rewardListener is set and records nothing, which is why
        // heard ends with one entry.
        new RewardCallbackRunnable(activity, "cb", true, 3, "coin").run();
        activity.rewardListener = new BirdRewardVideoActivity.RewardListener() {
            @Override
            public void onRewardVerify(String callbackType, boolean verified, int amount, String rewardName) {
                heard.add(callbackType + " " + verified + " " + amount + " " + rewardName);
            }
        };
        // The runnable hands its four constructor arguments to onRewardVerify unchanged.
        new RewardCallbackRunnable(activity, "cb", true, 3, "coin").run();
        assertEquals(Arrays.asList("cb true 3 coin"), heard);
    }

    @Test
    public void splashWindowEventsDriveTheLifecycleAndShowTracks() {
        final SplashAd ad = new SplashAd();
        ad.context = RuntimeEnvironment.getApplication();
        ad.material = new AdMaterial();
        ad.material.type = 2;
        ad.handler = new Handler(Looper.getMainLooper());
        ad.adView = new View(ad.context);
        SplashAdListener listener = new SplashAdListener(ad);
        // No lifecycle is set yet, so this attach is dropped. After the lifecycle is set, attach
        // maps to start, focus gained to resume, focus lost to pause and detach to destroy.
        listener.onAttachedToWindow();
        ad.lifecycle = new SplashAd.Lifecycle() {
            public void onStart() { heard.add("start"); }
            public void onResume() { heard.add("resume"); }
            public void onPause() { heard.add("pause"); }
            public void onDestroy() { heard.add("destroy"); }
        };
        listener.onAttachedToWindow();
        listener.onWindowFocusChanged(true);
        listener.onWindowFocusChanged(false);
        listener.onDetachedFromWindow();
        assertEquals(Arrays.asList("start", "resume", "pause", "destroy"), heard);

        // Both lists are static and accumulate across calls, so they are emptied before the show
        // is counted.
        EventTracker.shows.clear();
        ViewabilityTracker.views.clear();
        // With the countdown enabled, onShow posts message 1 to the ad's handler and records one
        // show under splash_ad. With view tracking off, no view is added to the viewability list.
        listener.onShow(ad.adView);
        assertTrue(ad.handler.hasMessages(1));
        assertEquals(Arrays.asList("splash_ad"), EventTracker.shows);
        assertTrue(ViewabilityTracker.views.isEmpty());

        // The pending message is removed so that the next hasMessages check reflects only the
        // second onShow.
        ad.handler.removeMessages(1);
        ad.countdownDisabled = true;
        ad.material.viewTracking = true;
        ad.interactionListener = new SplashAd.InteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
                heard.add("shown " + type + " " + (view == ad.adView));
            }
        };
        // With the countdown disabled, no message is posted. The interaction listener receives the
        // same view and the material type 2, landing at index 4 after the four lifecycle entries,
        // and view tracking now records the view.
        listener.onShow(ad.adView);
        assertFalse(ad.handler.hasMessages(1));
        assertEquals("shown 2 true", heard.get(4));
        assertEquals(Arrays.asList(ad.adView), ViewabilityTracker.views);
    }

    @Test
    public void mediaPlayerNotifiesItsListenersUntilReset() {
        final BaseMediaPlayer player = new BaseMediaPlayer() {
        };
        player.setInfoListener(new VideoPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(VideoPlayer p, int what, int extra) {
                heard.add("info " + what + extra);
                return true;
            }
        });
        player.setErrorListener(new VideoPlayer.OnErrorListener() {
            @Override
            public void onError(VideoPlayer p, int code) {
                heard.add("error " + code);
            }
        });
        player.setCompletionListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onComplete(VideoPlayer p) {
                heard.add("complete " + (p == player));
            }
        });
        // notifyInfo returns the info listener's result, and the listener hears what and extra
        // concatenated ("12"). reset drops all three listeners, so afterwards notifyInfo returns
        // false and error and completion reach no one.
        assertTrue(player.notifyInfo(1, 2));
        player.notifyError(5);
        player.notifyComplete();
        player.reset();
        assertFalse(player.notifyInfo(3, 4));
        player.notifyError(6);
        player.notifyComplete();
        assertEquals(Arrays.asList("info 12", "error 5", "complete true"), heard);
    }

    @Test
    public void dialogAndDislikeCallbacksForwardOnlyWhenSet() {
        DialogParams params = new DialogParams();
        DialogAdapter adapter = new DialogAdapter();
        DialogButtonCallback buttons = new DialogButtonCallback(adapter, params);
        // This press comes before clickListener is set and is dropped; each later button reaches
        // its own listener method.
        buttons.onPositive();
        params.clickListener = new DialogParams.ClickListener() {
            public void onNegativeClick(DialogAdapter.Handle handle) { heard.add("negative"); }
            public void onPositiveClick(DialogAdapter.Handle handle) { heard.add("positive"); }
            public void onCancelClick(DialogAdapter.Handle handle) { heard.add("cancel"); }
        };
        buttons.onNegative();
        buttons.onPositive();
        buttons.onCancel();

        DialogOptions options = new DialogOptions();
        DialogCancelListener cancel = new DialogCancelListener(new DialogManager(), options);
        // The dialog manager forwards a cancel only once options.cancelListener is set, so this
        // first cancel records nothing.
        cancel.onCancel(null);
        options.cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                heard.add("dialog cancelled");
            }
        };
        cancel.onCancel(null);

        DislikeView dislikeView = new DislikeView();
        DislikeClickListener dislike = new DislikeClickListener(dislikeView);
        // The view has no dislike handler yet, so this click records nothing; the second click
        // opens the dialog.
        dislike.onClick(null);
        dislikeView.dislike = new DislikeView.Dislike() {
            @Override
            public void showDislikeDialog() {
                heard.add("dislike");
            }
        };
        dislike.onClick(null);
        assertEquals(Arrays.asList("negative", "positive", "cancel", "dialog cancelled", "dislike"), heard);
    }

    @Test
    public void runnablesDeliverToWhatTheirContextHoldsWhenRun() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewHost host = new WebViewHost();
        host.webView = new WebView(activity);
        JsCallback callback = new JsCallback();
        callback.callbackName = "done";
        callback.bridge = new JsCallback.Bridge();
        callback.bridge.owner = host;
        // The runnable reaches the web view through bridge.owner and loads a javascript: URL that
        // calls callbackName with no arguments.
        new JsCallbackRunnable(callback).run();
        assertEquals("javascript:done()", shadowOf(host.webView).getLastLoadedUrl());

        DeliveryContext delivery = new DeliveryContext();
        delivery.listener = new DeliveryContext.Listener() {
            @Override
            public void onDelivered(Object request, Response response) {
                heard.add(request + " " + response.errorCode);
            }
        };
        Response response = new Response();
        response.errorCode = 9;
        Runnable deliver = new ResultDeliveryRunnable(delivery, response);
        // request is set after the runnable is built and still appears in the result, so the
        // runnable reads its context's fields when it runs, not when it is constructed.
        delivery.request = "req";
        deliver.run();
        assertEquals(Arrays.asList("req 9"), heard);
    }

    @Test
    public void deviceFactsComeFromTheContextAndMemoryInfo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.context = activity;
        // The expected authority comes from the context assigned just before, so that assignment
        // must happen first.
        ProviderConfig.refreshAuthority();
        assertEquals("content://com.obdevex.kids.BirdMultiProvider", ProviderConfig.providerAuthority);

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 × 1,073,741,824 = 3,221,225,472 bytes; the helper returns totalMem
        // unchanged.
        info.totalMem = 3L << 30;
        assertEquals(3L << 30, MemoryInfoHelper.getTotalMemory(info));
    }

    @Test
    public void fadedViewIsGoneAndOpaqueAgain() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0.2f);
        // When the fade ends, the view is hidden and its alpha goes from 0.2 back to 1, so it is
        // fully opaque when it is shown again.
        new ViewFadeListener(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void sdkManagerRequestsThroughTheRequesterAndLoadsTheFirstImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getInstance hands out one shared manager; a later call with another activity returns the
        // same object.
        SdkManager manager = SdkManager.getInstance(activity);
        AdSlot slot = new AdSlot();
        manager.loadAd(slot, new SdkManager.LoadCallback() {
            public void onFailure() { heard.add("failure"); }
            public void onSuccess(LoadedAd ad) { heard.add("loaded " + ad.material.adId); }
        });
        AdRequester requester = AdSdk.getAdRequester();
        // The requester keeps the last slot and callback, so the test can answer the request
        // itself.
        assertSame(slot, requester.lastSlot);
        AdMaterial material = new AdMaterial();
        material.adId = "7";
        material.images.add(new ImageInfo("https://img.example/7.png"));
        material.images.add(new ImageInfo("https://img.example/8.png"));
        // Of the material's two images, only the first URL goes to the image loader. Once the
        // loader's listener answers true, the load callback has heard "loaded 7".
        requester.lastCallback.onSuccess(new AdResponse(Arrays.asList(material)));
        ImageManager.Loader loader = ImageManager.get(activity).getLoader();
        assertEquals("https://img.example/7.png", loader.lastUrl);
        loader.lastListener.onResponse(true);
        // An error on the same request callback is reported as failure.
        requester.lastCallback.onError(1, "x");

        // The AdListener form gets the ad directly on success; "slot ad 7" appears without any
        // image response.
        manager.loadAd(slot, new AdLoader.AdListener() {
            public void onError(int code, String message) { heard.add("slot error " + code); }
            public void onAdLoad(LoadedAd ad) { heard.add("slot ad " + ad.material.adId); }
        });
        requester.lastCallback.onSuccess(new AdResponse(Arrays.asList(material)));
        assertEquals(Arrays.asList("loaded 7", "failure", "slot ad 7"), heard);

        assertSame(activity, ImageManager.lastContext);

        // a later caller's context replaces the first one; once it is gone, the SDK's context is used
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(manager, SdkManager.getInstance(other));
        SdkManager.loadCached(manager, material, null);
        assertSame(other, ImageManager.lastContext);
        manager.contextRef.clear();
        AdSdk.context = RuntimeEnvironment.getApplication();
        SdkManager.loadCached(manager, material, null);
        assertSame(AdSdk.context, ImageManager.lastContext);
    }
}
