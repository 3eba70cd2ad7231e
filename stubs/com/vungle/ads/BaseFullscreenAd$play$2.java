// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class BaseFullscreenAd$play$2 {
    public static void b(BaseFullscreenAd ad, VungleError error) {
    }
}
