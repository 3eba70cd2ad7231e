// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.ui.view;

import android.view.MotionEvent;
import android.view.View;

public class MRAIDAdWidget {
    /** Handles a touch on the ad's web view: nothing is consumed. */
    public static boolean a(MRAIDAdWidget widget, View view, MotionEvent event) {
        return false;
    }
}
