// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class f2 {
    public static void a(T1 target, L4 argument) { }
}
