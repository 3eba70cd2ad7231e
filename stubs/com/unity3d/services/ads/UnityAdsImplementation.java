// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsTokenListener;

public class UnityAdsImplementation {
    /** Tells a listener a placement's placeholder ad loaded. */
    public static void a(IUnityAdsLoadListener listener, String placementId) {
        if (listener != null) {
            listener.onUnityAdsAdLoaded(placementId);
        }
    }

    /** Tells a listener there is no bid token. */
    public static void b(IUnityAdsTokenListener listener) {
        if (listener != null) {
            listener.onUnityAdsTokenReady(null);
        }
    }
}
