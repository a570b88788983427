/*
 * A request that could not reach the watch server or got no usable answer from it.
 */
package com.obdevex.kids.network;

public class NetworkException extends Exception {
    public NetworkException() {
        super("network unavailable or no answer from the server");
    }
}
