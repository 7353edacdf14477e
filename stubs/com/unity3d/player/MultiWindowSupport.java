// Stand-in for the Unity engine's multi-window helper.
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Keeps multi-window mode in one static field; isMultiWindowModeChangedToTrue compares the current
 * mode against the last saveMultiWindowMode call.
 */
public class MultiWindowSupport {
    static final String ALLOW_RESIZABLE_WINDOW = "unity.allow-resizable-window";
    private static boolean savedMultiWindowMode;

    /** The activity's boolean meta-data entry unity.allow-resizable-window, false when absent. */
    public static boolean getAllowResizableWindow(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(ALLOW_RESIZABLE_WINDOW);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void saveMultiWindowMode(Activity activity) {
        savedMultiWindowMode = activity.isInMultiWindowMode();
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity) {
        return !savedMultiWindowMode && activity.isInMultiWindowMode();
    }
}
