/*
 * Stand-in for the ad SDK (not rebuilt): where a response is delivered: the request and its listener.
 */
package com.welnonia.ad;

public class DeliveryContext {
    public Object request;
    public Listener listener;

    public interface Listener {
        void onDelivered(Object request, Response response);
    }
}
