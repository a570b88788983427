/*
 * Stand-in for the ad SDK (not rebuilt): the invisible view that reports an ad view's window
 * events; only its callback is used.
 */
package com.welnonia.ttsdk.core;

import android.view.View;

public class EmptyView {
    public interface Callback {
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onWindowFocusChanged(boolean hasFocus);

        void onShow(View view);
    }
}
