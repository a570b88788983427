/*
 * Receives the user-info broadcast and hands its command ("userinfo_commad") to the callback.
 */
package cn.seldatra.android.opensdk.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SeldatraSdk.doGetUserInfo sends ACTION with EXTRA_COMMAND set to USER_INFO_UPDATED (101), after
 * it has stored the fetched user in IDYConfig.userInfoBean, so a callback can read the new user at
 * once.
 */
public class IDYUpdateUserInfoReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.appshare.android.ilisten.media.action.update.userinfo.COMMAND";
    public static final String EXTRA_COMMAND = "userinfo_commad";
    private final OnUpdateUserInfoCallback callback;

    public IDYUpdateUserInfoReceiver(OnUpdateUserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the extra yields -1, which is none of the commands 100, 101 or 102;
        // the whole intent is passed on as well.
        callback.onReceiveUpdateUserInfoCommond(intent.getIntExtra(EXTRA_COMMAND, -1), intent);
    }
}
