/*
 * Stand-in for the ad SDK (not rebuilt): hands an ad response to SdkManager: the first material's image is loaded.
 */
package com.welnonia.ad;

public class AdResponseListener implements AdRequester.Callback {
    public final SdkManager manager;
    public final SdkManager.LoadCallback callback;

    public AdResponseListener(SdkManager manager, SdkManager.LoadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AdResponse response) {
        if (response.getAds() == null || response.getAds().isEmpty()) {
            callback.onFailure();
        } else {
            SdkManager.loadCached(manager, response.getAds().get(0), callback);
        }
    }

    @Override
    public void onError(int code, String message) {
        callback.onFailure();
    }
}
