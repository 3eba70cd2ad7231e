// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal;

import com.vungle.ads.VungleError;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class BannerAdImpl$adPlayCallback$1 {
    public static void e(BannerAdImpl ad, VungleError error) {
    }
}
