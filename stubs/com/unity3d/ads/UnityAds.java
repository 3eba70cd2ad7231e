// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.ads;

/** The SDK's result kinds. */
public final class UnityAds {
    private UnityAds() {
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED,
        INTERNAL_ERROR,
        INVALID_ARGUMENT,
        NO_FILL,
        TIMEOUT
    }
}
