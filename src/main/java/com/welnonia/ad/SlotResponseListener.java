/*
 * Hands the ad response for a slot to the loader's listener: the first material becomes a
 * LoadedAd. A null or empty ad list is error -3; request errors are forwarded unchanged.
 */
package com.welnonia.ad;

public class SlotResponseListener implements AdRequester.Callback {
    public final AdLoader.AdListener listener;

    public SlotResponseListener(SdkManager manager, AdLoader.AdListener listener, AdSlot slot) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AdResponse response) {
        if (response.getAds() == null || response.getAds().isEmpty()) {
            listener.onError(-3, ErrorCodes.getMessage(-3));
        } else {
            listener.onAdLoad(new LoadedAd(response.getAds().get(0)));
        }
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }
}
