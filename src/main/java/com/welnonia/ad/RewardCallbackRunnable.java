/*
 * Calls the reward-verify callback of a BirdRewardVideoActivity's listener with the values
 * captured at construction.
 */
package com.welnonia.ad;

import com.birdhfn.sdk.openadsdk.activity.BirdRewardVideoActivity;

public class RewardCallbackRunnable implements Runnable {

    public final BirdRewardVideoActivity activity;
    public final int amount;
    public final String callbackType;
    public final boolean verified;
    public final String rewardName;

    public RewardCallbackRunnable(BirdRewardVideoActivity activity, String callbackType, boolean verified, int amount, String rewardName) {
        this.activity = activity;
        this.callbackType = callbackType;
        this.verified = verified;
        this.amount = amount;
        this.rewardName = rewardName;
    }

    @Override
    public void run() {
        // Catching Throwable keeps anything thrown by the listener lookup or the callback from
        // escaping into the thread that runs this; it is only logged.
        try {
            this.activity.getRewardListener(0).onRewardVerify(this.callbackType, this.verified, this.amount, this.rewardName);
        } catch (Throwable th) {
            LogUtil.e("BirdRewardVideoActivity", "executeRewardVideoCallback execute throw Exception : ", th);
        }
    }
}
