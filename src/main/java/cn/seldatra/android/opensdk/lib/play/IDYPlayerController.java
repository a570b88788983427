/*
 * Asks the player service to begin the current item (IDYAudioPlayerService.playItem) from the
 * start, continue it, or pause it. setUserPauseAudio records that the user, not the system,
 * paused.
 */
package cn.seldatra.android.opensdk.lib.play;

import android.content.Context;
import android.content.Intent;

public class IDYPlayerController {
    public static boolean userPauseAudio;

    private static void send(Context context, String action) {
        context.startService(new Intent(context, IDYAudioPlayerService.class).setAction(action));
    }

    public static void beginPlay(Context context) {
        userPauseAudio = false;
        send(context, IDYAudioPlayerService.ACTION_BEGIN);
    }

    public static void continuePlay(Context context) {
        userPauseAudio = false;
        send(context, IDYAudioPlayerService.ACTION_CONTINUE);
    }

    public static void pausePlay(Context context) {
        send(context, IDYAudioPlayerService.ACTION_PAUSE);
    }

    public static void setUserPauseAudio(boolean paused) {
        userPauseAudio = paused;
    }
}
