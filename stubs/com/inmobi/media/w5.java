// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class w5 {
    public static void a(w5 target, q0 argument) {
    }

    public static void a(w5 target, int argument) {
    }
}
