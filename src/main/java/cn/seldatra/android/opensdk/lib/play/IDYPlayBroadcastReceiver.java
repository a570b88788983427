/*
 * Receives the player's broadcast and hands its command to the callback.
 */
package cn.seldatra.android.opensdk.lib.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * IDYAudioPlayerService.setStatus sends ACTION on each status change; register this through
 * BroadCaseManager, as StoryPlayControlActivity does.
 */
public class IDYPlayBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.appshare.android.ilisten.media.action.listening.COMMAND";
    public static final String EXTRA_COMMAND = "command";
    private final OnReceiverPlayCommondCallback callback;

    public IDYPlayBroadcastReceiver(OnReceiverPlayCommondCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the extra the command is -1, which matches no Status ordinal (PLAY 0, PAUSE 1,
        // STOP 2).
        callback.onReceiveCommond(intent.getIntExtra(EXTRA_COMMAND, -1), intent);
    }
}
