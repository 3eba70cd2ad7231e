// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.ads.token;

public interface INativeTokenGeneratorListener {
    void onReady(String token);
}
