/*
 * Hears the player's broadcasts: the playing state changed.
 */
package cn.seldatra.android.opensdk.lib.play;

import android.content.Intent;

public interface OnReceiverPlayCommondCallback {
    void onReceiveCommond(int command, Intent intent);
}
