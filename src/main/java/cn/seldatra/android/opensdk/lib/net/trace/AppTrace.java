/*
 * The SDK's usage events, written to the log (analytics is not part of this build).
 */
package cn.seldatra.android.opensdk.lib.net.trace;

import android.util.Log;

/**
 * Each method only writes one info line under the tag AppTrace; none keeps state or sends anything
 * anywhere.
 */
public class AppTrace {
    private static final String TAG = "AppTrace";

    public static void enterAudioDetail(String from, String audioId) {
        // The arguments are concatenated as given, so a null shows up as the text null, e.g.
        // from=null.
        Log.i(TAG, "enter audio detail from=" + from + " audio=" + audioId);
    }

    public static void buyButtonClick(String from, String audioId, String chapterId) {
        Log.i(TAG, "buy click from=" + from + " audio=" + audioId + " chapter=" + chapterId);
    }

    public static void pushAudio(String from, String audioId, String chapterId) {
        Log.i(TAG, "push audio from=" + from + " audio=" + audioId + " chapter=" + chapterId);
    }

    public static void audioPlayConrtol(String from, String action, String audioId, String chapterId, String second, String extra) {
        // The action leads the line: action pause, audio 12 and second 30 give a line starting
        // "play pause from=" and ending "audio=12 chapter=... second=30".
        Log.i(TAG, "play " + action + " from=" + from + " audio=" + audioId + " chapter=" + chapterId + " second=" + second);
    }
}
