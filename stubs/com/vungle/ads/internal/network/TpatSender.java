// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.network;

public class TpatSender {
    /** Pings a tracking URL; nothing is sent. */
    public static void a(TpatSender sender, String url) {
    }
}
