/*
 * Hands SdkManager's ad response on to its load callback. A null or empty ad list fails at once;
 * otherwise the first material's image is loaded through the manager, and that load decides the
 * outcome. Request errors fail the callback.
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
