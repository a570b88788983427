/*
 * Gives VideoPlayer implementations one stored listener per playback event, plus notify methods
 * that subclasses call to raise those events. Each notify method passes this player as the source
 * and does nothing when its listener is unset. The two boolean ones return false in that case and
 * otherwise return the listener's answer. Setters are final, so a new listener simply replaces the
 * old one and subclasses cannot intercept registration.
 */
package com.welnonia.ad;

public abstract class BaseMediaPlayer implements VideoPlayer {
    /**
     * These fields are public and non-final, so they may be read or cleared directly; a null entry
     * means the matching event is dropped.
     */
    public VideoPlayer.OnBufferingListener bufferingListener;
    public VideoPlayer.OnCompletionListener completionListener;
    public VideoPlayer.OnPreparedListener prepareListener;
    public VideoPlayer.OnErrorListener errorListener;
    public VideoPlayer.OnInfoListener infoListener;
    public VideoPlayer.OnSeekCompleteListener seekCompleteListener;
    public VideoPlayer.OnVideoSizeChangedListener videoSizeListener;

    public final void notifyError(int code) {
        if (this.errorListener != null) {
            this.errorListener.onError(this, code);
        }
    }

    public final void notifyVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (this.videoSizeListener != null) {
            this.videoSizeListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    @Override
    public final void setErrorListener(VideoPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public final void setInfoListener(VideoPlayer.OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public final void setBufferingListener(VideoPlayer.OnBufferingListener listener) {
        this.bufferingListener = listener;
    }

    @Override
    public final void setPrepareListener(VideoPlayer.OnPreparedListener listener) {
        this.prepareListener = listener;
    }

    @Override
    public final void setSeekCompleteListener(VideoPlayer.OnSeekCompleteListener listener) {
        this.seekCompleteListener = listener;
    }

    @Override
    public final void setVideoSizeListener(VideoPlayer.OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    @Override
    public final void setCompletionListener(VideoPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public final boolean notifyInfo(int what, int extra) {
        // Short-circuits: with no listener the result is false and onInfo is never called.
        return this.infoListener != null && this.infoListener.onInfo(this, what, extra);
    }

    /**
     * Drops every listener, so events raised after this reach nobody until the setters are called
     * again; an override must call super to keep that.
     */
    public void reset() {
        this.prepareListener = null;
        this.errorListener = null;
        this.completionListener = null;
        this.seekCompleteListener = null;
        this.videoSizeListener = null;
        this.infoListener = null;
        this.bufferingListener = null;
    }

    public final boolean notifyBuffering(int what, int extra) {
        return this.bufferingListener != null && this.bufferingListener.onBuffering(this, what, extra);
    }

    public final void notifyComplete() {
        if (this.completionListener != null) {
            this.completionListener.onComplete(this);
        }
    }

    public final void notifyPrepared() {
        if (this.prepareListener != null) {
            this.prepareListener.onPrepared(this);
        }
    }

    public final void notifySeekComplete() {
        if (this.seekCompleteListener != null) {
            this.seekCompleteListener.onSeekComplete(this);
        }
    }
}
