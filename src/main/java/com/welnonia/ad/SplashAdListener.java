/*
 * Relays window events of the splash ad's EmptyView to the ad's lifecycle object and runs the
 * steps for when the ad is shown. Attach maps to onStart and detach to onDestroy. Focus gain or
 * loss maps to onResume or onPause. Each is skipped while the ad has no lifecycle. On show, the
 * impression is tracked first, then the countdown, listener and viewability steps follow.
 */
package com.welnonia.ad;

import android.view.View;

import com.welnonia.ttsdk.core.EmptyView;

public class SplashAdListener implements EmptyView.Callback {

    public final SplashAd splashAd;

    public SplashAdListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onAttachedToWindow() {
        if (SplashAd.getLifecycle(this.splashAd) != null) {
            SplashAd.getLifecycle(this.splashAd).onStart();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (SplashAd.getLifecycle(this.splashAd) != null) {
            SplashAd.getLifecycle(this.splashAd).onDestroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (SplashAd.getLifecycle(this.splashAd) != null) {
            if (hasFocus) {
                SplashAd.getLifecycle(this.splashAd).onResume();
            } else {
                SplashAd.getLifecycle(this.splashAd).onPause();
            }
        }
    }

    @Override
    public void onShow(View view) {
        EventTracker.trackShow(SplashAd.getContext(this.splashAd), SplashAd.getMaterial(this.splashAd), "splash_ad");
        // Unless the ad disables its countdown, an empty message 1 goes to its handler.
        if (!SplashAd.isCountdownDisabled(this.splashAd)) {
            SplashAd.getHandler(this.splashAd).sendEmptyMessage(1);
        }
        if (SplashAd.getInteractionListener(this.splashAd) != null) {
            SplashAd.getInteractionListener(this.splashAd).onAdShow(SplashAd.getAdView(this.splashAd), SplashAd.getMaterial(this.splashAd).getType());
        }
        // Viewability tracking is bound to the shown view only for materials that ask for it.
        if (SplashAd.getMaterial(this.splashAd).needsViewTracking()) {
            ViewabilityTracker.start(SplashAd.getMaterial(this.splashAd), view);
        }
        LogUtil.i("TTSplashAdImpl", "开屏广告展示");
    }
}
