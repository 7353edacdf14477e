/*
 * Handles rewarded video events for the activity. The ad is shown as soon as it finishes loading,
 * a load failure is reported to the player with a toast, and a verified reward becomes a Unity
 * message chosen by the activity's ShipinIndex.
 */
package com.unity3d.player;

import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * 视频 事件监听
 */

class RewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

    final UnityPlayerActivity activity;
    RewardVideoAdListener(UnityPlayerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onAdReady() {
        // Showing here means any load request plays the video at once; act is the static activity
        // instance set in onCreate.
        this.activity.vivoRewardVideoAd.showAd(UnityPlayerActivity.act);
        Log.d(this.activity.TAG, "onAdReady");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // 广告加载失败回调
        Log.e(this.activity.TAG, "onAdFailed: " + vivoAdError.toString());
        this.activity.Log_Toast("网络状态不佳，视频加载失败，请稍后再试");
    }

    @Override
    public void onAdClick() {
        // 广告被点击触发的回调
        Log.e(this.activity.TAG, "onAdClick");
    }

    @Override
    public void onAdShow() {
        // 广告显示回调
        Log.e(this.activity.TAG, "onAdShow");
    }

    @Override
    public void onAdClose() {
        Log.e(this.activity.TAG, "onAdClose");
    }

    @Override
    public void onRewardVerify() { // 激励回调成功，用户可完成视频播放
        Log.e(this.activity.TAG, "激励回调成功!!!");
        // 0 sends IncreaseHealth and 1 sends GiveRandomItem to the Unity object "Unit 1"; any
        // other value sends nothing, yet the toast below still runs.
        switch (this.activity.ShipinIndex){
            case 0:
                UnityPlayer.UnitySendMessage("Unit 1","IncreaseHealth","");
                break;
            case 1:
                UnityPlayer.UnitySendMessage("Unit 1","GiveRandomItem","");
                break;
        }
        this.activity.Log_Toast("奖励已发放");

    }

}
