/*
 * Stand-in for the ad SDK (not rebuilt): hands an ad response for a slot to the loader's listener.
 */
package com.welnonia.ad;

public class SlotResponseListener implements AdRequester.Callback {
    public final SdkManager manager;
    public final AdLoader.AdListener listener;
    public final AdSlot slot;

    public SlotResponseListener(SdkManager manager, AdLoader.AdListener listener, AdSlot slot) {
        this.manager = manager;
        this.listener = listener;
        this.slot = slot;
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
