/*
 * Wraps delivery of one response to the DeliveryContext's listener as a Runnable. The listener and
 * request are read from the context when it runs, not when it is built.
 */
package com.welnonia.ad;

public class ResultDeliveryRunnable implements Runnable {

    public final Response response;

    public final DeliveryContext delivery;

    public ResultDeliveryRunnable(DeliveryContext delivery, Response response) {
        this.delivery = delivery;
        this.response = response;
    }

    @Override
    public void run() {
        this.delivery.listener.onDelivered(this.delivery.request, this.response);
    }
}
