/*
 * Stand-in for the ad SDK (not rebuilt): the player interface with its event listeners and their setters.
 */
package com.welnonia.ad;

public interface VideoPlayer {
    interface OnBufferingListener {
        boolean onBuffering(VideoPlayer player, int what, int extra);
    }

    interface OnCompletionListener {
        void onComplete(VideoPlayer player);
    }

    interface OnPreparedListener {
        void onPrepared(VideoPlayer player);
    }

    interface OnErrorListener {
        void onError(VideoPlayer player, int code);
    }

    interface OnInfoListener {
        boolean onInfo(VideoPlayer player, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(VideoPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(VideoPlayer player, int width, int height, int sarNum, int sarDen);
    }

    void setErrorListener(OnErrorListener listener);

    void setInfoListener(OnInfoListener listener);

    void setBufferingListener(OnBufferingListener listener);

    void setPrepareListener(OnPreparedListener listener);

    void setSeekCompleteListener(OnSeekCompleteListener listener);

    void setVideoSizeListener(OnVideoSizeChangedListener listener);

    void setCompletionListener(OnCompletionListener listener);
}
