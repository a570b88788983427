/*
 * Stand-in for the ad SDK (not rebuilt): a splash ad: its lifecycle, context, material, countdown, handler, listener and view.
 */
package com.welnonia.ad;

import android.content.Context;
import android.os.Handler;
import android.view.View;

public class SplashAd {
    public Lifecycle lifecycle;
    public Context context;
    public AdMaterial material;
    public boolean countdownDisabled;
    public Handler handler;
    public InteractionListener interactionListener;
    public View adView;

    public interface Lifecycle {
        void onStart();

        void onResume();

        void onPause();

        void onDestroy();
    }

    public interface InteractionListener {
        void onAdShow(View view, int type);
    }

    public static Lifecycle getLifecycle(SplashAd ad) {
        return ad.lifecycle;
    }

    public static Context getContext(SplashAd ad) {
        return ad.context;
    }

    public static AdMaterial getMaterial(SplashAd ad) {
        return ad.material;
    }

    public static boolean isCountdownDisabled(SplashAd ad) {
        return ad.countdownDisabled;
    }

    public static Handler getHandler(SplashAd ad) {
        return ad.handler;
    }

    public static InteractionListener getInteractionListener(SplashAd ad) {
        return ad.interactionListener;
    }

    public static View getAdView(SplashAd ad) {
        return ad.adView;
    }
}
