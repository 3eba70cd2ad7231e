// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.banners.view;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class ScarBannerContainer {
    public static void a(ScarBannerContainer container) {
    }
}
