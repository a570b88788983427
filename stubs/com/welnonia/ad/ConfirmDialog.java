/*
 * Stand-in for the ad SDK (not rebuilt): a confirm dialog; only its button listener is used.
 */
package com.welnonia.ad;

public class ConfirmDialog {
    public interface Listener {
        void onNegative();

        void onPositive();

        void onCancel();
    }
}
