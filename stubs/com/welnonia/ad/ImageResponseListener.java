/*
 * Stand-in for the ad SDK (not rebuilt): hands a loaded image's outcome to SdkManager's callback.
 */
package com.welnonia.ad;

public class ImageResponseListener {
    public final SdkManager manager;
    public final SdkManager.LoadCallback callback;
    public final AdMaterial material;

    public ImageResponseListener(SdkManager manager, SdkManager.LoadCallback callback, AdMaterial material) {
        this.manager = manager;
        this.callback = callback;
        this.material = material;
    }

    public void onResponse(boolean loaded) {
        if (loaded) {
            callback.onSuccess(new LoadedAd(material));
        } else {
            callback.onFailure();
        }
    }
}
