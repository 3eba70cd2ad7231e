// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class q1 {
    public static void a(q1 target) { }
}
