/*
 * A call progress report from the server: code 0 carries the watch's state; for the voice call
 * code 100 means the exchange is still going on.
 */
package com.obdevex.kids.network.response;

public class CallUpResult {
    public int code;
    public Result result;

    public static class Result {
        public int state;
        public int iflogin;
        /**
         * Set by CallUpClient when the server reports the watch switched off.
         */
        public boolean isPowerOff;
    }
}
