/*
 * Stand-in for the ad SDK (not rebuilt): the reward-video screen, holding the listener that hears
 * the reward verdict.
 */
package com.birdhfn.sdk.openadsdk.activity;

import android.app.Activity;

public class BirdRewardVideoActivity extends Activity {
    public RewardListener rewardListener;

    public interface RewardListener {
        void onRewardVerify(String callbackType, boolean verified, int amount, String rewardName);
    }

    public RewardListener getRewardListener(int type) {
        return rewardListener;
    }
}
