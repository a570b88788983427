/*
 * Stand-in for the ad SDK (not rebuilt): a network response: its result or error code.
 */
package com.welnonia.ad;

public class Response<T> {
    public T result;
    public int errorCode;
}
