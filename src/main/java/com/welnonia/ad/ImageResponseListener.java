/*
 * Hands the outcome of loading a material's image to SdkManager's load callback: a loaded image
 * makes the material a LoadedAd, a failed one fails the callback.
 */
package com.welnonia.ad;

public class ImageResponseListener {
    public final SdkManager.LoadCallback callback;
    public final AdMaterial material;

    public ImageResponseListener(SdkManager manager, SdkManager.LoadCallback callback, AdMaterial material) {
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
