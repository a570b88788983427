/*
 * Plays the current chapter's play_url with Android's MediaPlayer. The playing state is static, for
 * the screens to read: the playlist, the current item and its position in it, its id once begun,
 * the position reached (currentTime in ms, currentPlaySecond) and the status. Every change is
 * broadcast on IDYPlayBroadcastReceiver.ACTION.
 */
package cn.seldatra.android.opensdk.lib.play;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import cn.seldatra.android.opensdk.lib.audioinfo.AudioInfoBean;
import cn.seldatra.android.opensdk.lib.broadcast.BroadCaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The playing state is shared through static fields with the screens. Callers set playItem before
 * sending ACTION_BEGIN, because begin plays whatever playItem holds at that moment.
 */
public class IDYAudioPlayerService extends Service {
    public static final String ACTION_BEGIN = "begin";
    public static final String ACTION_CONTINUE = "continue";
    public static final String ACTION_PAUSE = "pause";

    public enum Status {
        PLAY, PAUSE, STOP
    }

    /**
     * setPlaylist stores the story's own chapters list object, not a copy; a story without
     * chapters gets a fresh empty list instead of null.
     */
    public static List<AudioInfoBean.DataBean.ChaptersBean> playlist = new ArrayList<>();
    /**
     * Until a screen replaces it, playItem is an empty chapter: chapter_id 0 and play_url null.
     */
    public static AudioInfoBean.DataBean.ChaptersBean playItem = new AudioInfoBean.DataBean.ChaptersBean();
    /**
     * The chapter the current MediaPlayer was made for. ACTION_CONTINUE compares it with
     * playItem.chapter_id, so with playId 3 and playItem 5 a continue starts chapter 5 from the
     * start instead.
     */
    public static int playId;
    public static int playPosition;
    public static int currentTime;
    public static int currentPlaySecond;
    /**
     * Changed only through setStatus, so every change is also broadcast.
     */
    public static Status status = Status.STOP;
    private static MediaPlayer player;

    public static void setPlaylist(AudioInfoBean.DataBean data) {
        playlist = data.chapters == null ? new ArrayList<AudioInfoBean.DataBean.ChaptersBean>() : data.chapters;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action does nothing; any action other than pause or a valid continue,
        // including an unknown one, falls through to begin.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PAUSE.equals(action)) {
            // Pausing while already paused or stopped changes nothing and broadcasts nothing.
            if (player != null && status == Status.PLAY) {
                player.pause();
                currentTime = player.getCurrentPosition();
                // Position is taken only here, on pause; for example 65432 ms gives
                // currentPlaySecond 65.
                currentPlaySecond = currentTime / 1000;
                setStatus(Status.PAUSE);
            }
        } else if (ACTION_CONTINUE.equals(action) && player != null && playId == playItem.chapter_id) {
            player.start();
            setStatus(Status.PLAY);
        } else if (action != null) {
            begin();
        }
        // If the process is killed, the system does not recreate the service until the next
        // startService.
        return START_NOT_STICKY;
    }

    private void begin() {
        // The previous player is released first so at most one MediaPlayer exists and plays.
        if (player != null) {
            player.release();
        }
        playId = playItem.chapter_id;
        currentTime = 0;
        currentPlaySecond = 0;
        player = new MediaPlayer();
        try {
            player.setDataSource(playItem.play_url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.prepareAsync();
            // PLAY is broadcast right after prepareAsync, before preparation ends; sound starts
            // later in onPrepared.
            setStatus(Status.PLAY);
        } catch (Exception e) {
            Log.w("IDYAudioPlayerService", "cannot play " + playItem.play_url, e);
            player.release();
            player = null;
            setStatus(Status.STOP);
        }
    }

    private static void setStatus(Status newStatus) {
        status = newStatus;
        // The command is the ordinal: PLAY 0, PAUSE 1, STOP 2; reordering the enum changes what
        // receivers get.
        BroadCaseManager.sendBroadcast(new Intent(IDYPlayBroadcastReceiver.ACTION)
                .putExtra(IDYPlayBroadcastReceiver.EXTRA_COMMAND, newStatus.ordinal()));
    }
}
