// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
