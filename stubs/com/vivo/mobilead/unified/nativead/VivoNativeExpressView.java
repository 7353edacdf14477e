// Stand-in for vivo's ad SDK: the view of a native express ad, a placeholder block of the
// requested size. A tap on it is the ad's close button.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends TextView {
    VivoNativeExpressView(Context context, AdParams adParams, final UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        setWidth(adParams.getNativeExpressWidth());
        setHeight(adParams.getNativeExpressHeight());
        setBackgroundColor(Color.rgb(25, 60, 140));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("广告");
        // vivo's real view reports taps through onAdClick, which this stub never calls.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listener.onAdClose(VivoNativeExpressView.this);
            }
        });
    }

    /** No video plays here, so no video event is sent. */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
