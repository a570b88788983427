/*
 * Keeps one shared manager that sends ad requests through the SDK's requester and loads a
 * material's first image through the image manager. Each getInstance call after the first swaps in
 * the caller's context as a weak reference. Lookups fall back to the SDK context once that
 * reference is gone. Results reach the caller through response listener objects built around this
 * manager.
 */
package com.welnonia.ad;

import android.content.Context;

import java.lang.ref.WeakReference;

public class SdkManager {
    public final AdRequester adRequester = AdSdk.getAdRequester();
    public WeakReference<Context> contextRef;

    public static volatile SdkManager instance;

    public interface LoadCallback {
        void onFailure();

        void onSuccess(LoadedAd ad);
    }

    public static SdkManager getInstance(Context context) {
        // Double-checked locking over the volatile field: only the first caller's context goes
        // through the constructor, and later callers go through setContext.
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager(context);
                }
            }
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    public static WeakReference<Context> getContextRef(SdkManager manager) {
        return manager.contextRef;
    }

    public static void loadCached(SdkManager manager, AdMaterial material, LoadCallback loadCallback) {
        manager.loadFromCache(material, loadCallback);
    }

    private void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    private Context getContext() {
        return (this.contextRef == null || this.contextRef.get() == null) ? AdSdk.getContext() : this.contextRef.get();
    }

    private void loadFromCache(AdMaterial material, LoadCallback loadCallback) {
        // Expects at least one image, since index 0 is read without a check.
        ImageManager.get(getContext()).getLoader().load(material.getImages().get(0).getUrl(), new ImageResponseListener(this, loadCallback, material));
    }

    public SdkManager(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void loadAd(AdSlot adSlot, LoadCallback loadCallback) {
        this.adRequester.request(adSlot, null, 1, new AdResponseListener(this, loadCallback));
    }

    public void loadAd(AdSlot adSlot, AdLoader.AdListener listener) {
        this.adRequester.request(adSlot, null, 1, new SlotResponseListener(this, listener, adSlot));
    }
}
