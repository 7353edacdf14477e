package com.unity3d.player;

import android.app.Activity;

/**
 * Base of UnityPlayerActivity.
 */
public class AdsActivity extends Activity {
}
