/*
 * Receives playback events for an ad video and logs each one under the activity's TAG. Only a
 * playback error reaches the player, as a toast through the activity's Log_Toast.
 */
package com.unity3d.player;

import android.util.Log;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * 视频 事件监听
 */

class VideoMediaListener implements MediaListener {
    final UnityPlayerActivity activity;
    VideoMediaListener(UnityPlayerActivity unityPlayerActivity){
        this.activity= unityPlayerActivity;
    }
    @Override
    public void onVideoStart() {
        // 视频开始播放

        Log.e(this.activity.TAG, "onVideoStart: ");
    }
    // 视频暂停播放
    @Override
    public void onVideoPause() {
        Log.e(this.activity.TAG, "onVideoPause: ");
    }
    // 视频恢复播放
    @Override
    public void onVideoPlay() {
        Log.e(this.activity.TAG, "onVideoPlay: ");
    }
    // 视频播放失败
    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        Log.e(this.activity.TAG, "onVideoError: "+vivoAdError);
        // Log_Toast posts the toast to the main thread, so this works whichever thread the SDK
        // calls back on.
        this.activity.Log_Toast("网络状态不佳，视频加载失败，请稍后再试");
    }

    @Override
    public void onVideoCompletion() {
        Log.e(this.activity.TAG, "onVideoCompletion: ");

    }

    @Override
    public void onVideoCached() {
        Log.e(this.activity.TAG, "onVideoCached: ");

    }

}
