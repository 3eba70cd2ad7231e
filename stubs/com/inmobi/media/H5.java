// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class H5 {
    public static void a(H5 target, j8 argument) { }
}
