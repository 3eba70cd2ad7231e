// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class NativeAd$adPlayCallback$1 {
    public static void c(NativeAd ad, VungleError error) {
    }
}
