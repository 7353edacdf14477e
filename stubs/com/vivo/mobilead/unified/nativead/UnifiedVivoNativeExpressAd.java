// Stand-in for vivo's ad SDK: a native express ad. It serves a placeholder view for any position
// id but an empty one.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    final Activity activity;
    final AdParams adParams;
    final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    /** Answers on the main thread, as the listener expects. */
    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Unlike vivo's SDK, no request is made and onAdShow is never sent; any non-empty
                // id gets a view.
                if (adParams.getPositionId() == null || adParams.getPositionId().isEmpty()) {
                    listener.onAdFailed(new VivoAdError(402, "empty position id"));
                } else {
                    listener.onAdReady(new VivoNativeExpressView(activity, adParams, listener));
                }
            }
        });
    }
}
