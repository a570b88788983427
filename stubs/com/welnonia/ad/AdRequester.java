/*
 * Stand-in for the ad SDK (not rebuilt): the ad requester; records each request for the ad network that is not here.
 */
package com.welnonia.ad;

public class AdRequester {
    public AdSlot lastSlot;
    public Callback lastCallback;

    public interface Callback {
        void onSuccess(AdResponse response);

        void onError(int code, String message);
    }

    public void request(AdSlot slot, Object options, int count, Callback callback) {
        lastSlot = slot;
        lastCallback = callback;
    }
}
