// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class b {
    public static void b(b target) { }
}
