// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class tc {
    public static void a(tc target, n1 argument) {
    }

    public static void a(tc target, Yb argument) {
    }

    public static void a(tc target, String argument) {
    }

    public static void a(tc target, byte[] argument) {
    }

    public static void a(tc target, com.inmobi.ads.AdMetaInfo argument) {
    }
}
