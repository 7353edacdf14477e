/*
 * Receives banner ad events and keeps UnityPlayerActivity.isBannerLoaded in step with them;
 * ShowBanner reads that flag to decide whether to request a new banner. A ready banner is placed
 * over the Unity view at the top centre, and a failure or close clears the flag so the next
 * ShowBanner call loads again.
 */
package com.unity3d.player;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * 横幅 事件监听
 */

class BannerAdListener implements UnifiedVivoBannerAdListener {

    /**
     * Banner ad listener that tracks load state in the activity's isBannerLoaded.
     */
    final UnityPlayerActivity activity;
    BannerAdListener(UnityPlayerActivity activity){
        this.activity=activity;
    }
    // 广告曝光回调。广告显示在屏幕上，并且用户可见时进行的回调
    @Override
    public void onAdShow() {
        Log.e(this.activity.TAG, "onAdShow: ");
    }

    // 广告加载失败回调
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.e(this.activity.TAG, "onAdFailed: " + vivoAdError);
        this.activity.isBannerLoaded = false;
    }

    @Override
    public void onAdReady(View adView) {
        Log.e(this.activity.TAG, "onAdReady: " );
        // Set as soon as the banner is ready, so any ShowBanner call from here on skips a new
        // request until a failure or close clears it.
        this.activity.isBannerLoaded = true;
        // 广告加载完成
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // addContentView adds the banner as an extra layer above the UnityPlayer view set in
        // onCreate instead of replacing it.
        this.activity.addContentView(adView, layoutParams);
    }
    // 广告被点击触发的回调
    @Override
    public void onAdClick() {
        Log.e(this.activity.TAG, "onAdClick: " );
    }
    // 广告关闭回调
    @Override
    public void onAdClose() {
        Log.e(this.activity.TAG, "onAdClose: " );
        this.activity.isBannerLoaded = false;
    }

}
