// Stand-in for vivo's ad SDK: a reward video ad. No job of the app shows one, so showing does
// nothing.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

public class UnifiedVivoRewardVideoAd {
    public void showAd(Activity activity) {
    }
}
