// Stand-in for an outside library that the activity calls first in onCreate. What it does is not
// shown by its one caller, so this does nothing.
package com.unity.bm;

import android.app.Activity;

public class r {
    public static void r(Activity activity) {
    }
}
