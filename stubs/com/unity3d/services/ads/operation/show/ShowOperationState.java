// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class ShowOperationState {
    public static void a(ShowOperationState state) {
    }

    public static void b(ShowOperationState state, String placementId) {
    }

    public static void d(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completion) {
    }
}
