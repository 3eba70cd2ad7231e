// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads;

public class NativeAd$adPlayCallback$1 {
    public static void c(NativeAd ad, VungleError error) { }
}
