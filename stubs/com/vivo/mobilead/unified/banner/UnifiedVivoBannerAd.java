// Stand-in for vivo's ad SDK: a banner ad. It serves a placeholder strip for any position id but
// an empty one; a tap on the strip is the banner's close button.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    final Activity activity;
    final AdParams adParams;
    final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    /** Answers on the main thread, as the listener expects. */
    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Unlike vivo's SDK, any non-empty id loads a strip with no network request, and
                // onAdShow and onAdClick are never called.
                if (adParams.getPositionId() == null || adParams.getPositionId().isEmpty()) {
                    listener.onAdFailed(new VivoAdError(402, "empty position id"));
                    return;
                }
                TextView banner = new TextView(activity);
                banner.setWidth(640);
                banner.setHeight(100);
                banner.setBackgroundColor(Color.rgb(20, 110, 50));
                banner.setTextColor(Color.WHITE);
                banner.setGravity(Gravity.CENTER);
                banner.setText("广告");
                banner.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((ViewGroup) v.getParent()).removeView(v);
                        listener.onAdClose();
                    }
                });
                listener.onAdReady(banner);
            }
        });
    }
}
