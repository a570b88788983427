/*
 * The SDK's entry for the host app: set it up with the application and the two host callbacks,
 * hand it the access token once the user signed in, and it fetches the user's info from the story
 * server and broadcasts the update (command 101) to the SDK's screens.
 */
package cn.seldatra.android.opensdk.lib;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.seldatra.android.opensdk.lib.api.ApiClient;
import cn.seldatra.android.opensdk.lib.broadcast.BroadCaseManager;
import cn.seldatra.android.opensdk.lib.broadcast.IDYUpdateUserInfoReceiver;

import com.google.gson.Gson;

public class SeldatraSdk {
    public static final int USER_INFO_UPDATED = 101;
    private static IDYPushAudioToDevice idyPushAudioToDevice;

    public static void init(Application application, IDYTokenInterface tokenInterface, IDYPushAudioToDevice pushAudioToDevice) {
        IDYCommon.application = application;
        IDYCommon.idyTokenInterface = tokenInterface;
        idyPushAudioToDevice = pushAudioToDevice;
    }

    public static IDYPushAudioToDevice getIdyPushAudioToDevice() {
        return idyPushAudioToDevice;
    }

    public static void setAccessToken(String token) {
        IDYConfig.accessToken = token;
        doGetUserInfo();
    }

    public static void doGetUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final UserInfoBean user = new Gson().fromJson(ApiClient.get("/user/info?token=" + IDYConfig.accessToken), UserInfoBean.class);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            IDYConfig.userInfoBean = user;
                            BroadCaseManager.sendBroadcast(new Intent(IDYUpdateUserInfoReceiver.ACTION)
                                    .putExtra(IDYUpdateUserInfoReceiver.EXTRA_COMMAND, USER_INFO_UPDATED));
                        }
                    });
                } catch (Exception e) {
                    android.util.Log.w("SeldatraSdk", "user info failed", e);
                }
            }
        }).start();
    }
}
