/*
 * Implemented by the host app: sends a story (PushAudioInfo as JSON) to the user's device.
 */
package cn.seldatra.android.opensdk.lib;

public interface IDYPushAudioToDevice {
    void idyPushAudioToDevice(String json);
}
