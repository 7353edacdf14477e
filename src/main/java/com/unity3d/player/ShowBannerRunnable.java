/*
 * Posted to the UI thread by showBanner; when run, it calls the activity's ShowBanner to request a
 * banner.
 */
package com.unity3d.player;

import android.util.Log;

class ShowBannerRunnable implements Runnable {
   final UnityPlayerActivity activity;
   ShowBannerRunnable(UnityPlayerActivity unityPlayerActivity){
      this.activity=unityPlayerActivity;
   }
   public  void run()
   {
      Log.e(this.activity.TAG, "showBanner----->>>");
      this.activity.ShowBanner();

   }

}
