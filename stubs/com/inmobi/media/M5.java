// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class M5 {
    public static void a(M5 target, P1 argument) { }
}
