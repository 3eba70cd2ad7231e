// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.log;

import android.util.Log;

public class DeviceLog {
    public static void debug(String message) {
        Log.d("UnityAds", String.valueOf(message));
    }
}
