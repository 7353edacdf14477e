/*
 * Builds the screen in code each time it is created: the privacy_policy string resource in a
 * TextView, wrapped in a ScrollView so text taller than the screen can scroll.
 */
package com.unity3d.player.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unity3d.player.R;

/**
 * 隐私政策: shows the game's privacy policy in a scrolling view. UnityPlayerActivity.Policy sets
 * ShowProtocol before it starts this screen.
 */
public class ProtocolActivity extends Activity {
    public static boolean ShowProtocol;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TextView text = new TextView(this);
        text.setText(R.string.privacy_policy);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
