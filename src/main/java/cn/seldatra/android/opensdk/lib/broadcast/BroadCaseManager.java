/*
 * The SDK's in-app broadcasts (LocalBroadcastManager over the host's application).
 */
package cn.seldatra.android.opensdk.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.seldatra.android.opensdk.lib.IDYCommon;

/**
 * All three methods go through LocalBroadcastManager for IDYCommon.getApplication(), so they rely
 * on SeldatraSdk.init having stored the application first, and broadcasts sent here reach only
 * receivers registered through this class in the same process.
 */
public class BroadCaseManager {

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(IDYCommon.getApplication()).registerReceiver(receiver, filter);
    }

    /**
     * StoryPlayControlActivity pairs this with registerReceiver, unregistering in onDestroy, so
     * LocalBroadcastManager stops holding the receiver and the screen it calls back.
     */
    public static void unRegisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(IDYCommon.getApplication()).unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        // LocalBroadcastManager queues the intent and calls matching receivers later on the main
        // thread, not inside this call.
        LocalBroadcastManager.getInstance(IDYCommon.getApplication()).sendBroadcast(intent);
    }
}
