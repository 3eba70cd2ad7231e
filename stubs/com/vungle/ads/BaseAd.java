// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads;

public class BaseAd {
    /** Reports a failed play of the ad: a placeholder ad never fails. */
    public static void a(BaseAd ad, VungleError error) {
    }
}
