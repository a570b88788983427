/*
 * Whether the story screens offer pushing a story to the device, and the push button's text; set
 * by the host.
 */
package cn.seldatra.android.opensdk.lib.pushAudio;

public class IDYPushConfig {
    public static boolean IS_SHOW_PUSH_BUTTON = true;
    public static String PUSH_BUTTON_TEXT = "推送到手表";
}
