/*
 * Stand-in for the ad SDK (not rebuilt): the SDK's error messages.
 */
package com.welnonia.ad;

public class ErrorCodes {
    public static String getMessage(int code) {
        switch (code) {
            case -3:
                return "no ad returned";
            case -4:
                return "no valid ad";
            default:
                return "error " + code;
        }
    }
}
