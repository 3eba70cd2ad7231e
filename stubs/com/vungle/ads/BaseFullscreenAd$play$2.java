// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads;

public class BaseFullscreenAd$play$2 {
    public static void b(BaseFullscreenAd ad, VungleError error) { }
}
