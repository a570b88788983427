/*
 * Hears user-info commands: 100 and 101 the user changed, 102 the user's info is wanted.
 */
package cn.seldatra.android.opensdk.lib.broadcast;

import android.content.Intent;

public interface OnUpdateUserInfoCallback {
    void onReceiveUpdateUserInfoCommond(int command, Intent intent);
}
