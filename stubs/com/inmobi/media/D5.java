// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class D5 {
    public static void a(D5 target, int argument) { }
}
