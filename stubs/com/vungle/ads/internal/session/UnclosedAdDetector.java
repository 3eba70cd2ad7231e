// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.session;

public class UnclosedAdDetector {
    /** Reads the ads left unclosed by an earlier run: there are none. */
    public static Object a(UnclosedAdDetector detector) {
        return null;
    }

    public static void b(UnclosedAdDetector detector) {
    }

    public static void c(UnclosedAdDetector detector, String adId) {
    }
}
