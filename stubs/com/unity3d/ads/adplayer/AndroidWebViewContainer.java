// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.ads.adplayer;

import android.view.MotionEvent;
import android.view.View;

public class AndroidWebViewContainer {
    /** Handles a touch on the ad's web view: nothing is consumed. */
    public static boolean a(AndroidWebViewContainer container, View view, MotionEvent event) {
        return false;
    }
}
