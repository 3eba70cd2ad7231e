// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class l0 {
    public static void a(m0 target) { }
}
