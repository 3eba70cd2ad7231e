// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class tc {
    public static void a(tc target, n1 argument) { }
    public static void a(tc target, Yb argument) { }
    public static void a(tc target, String argument) { }
    public static void a(tc target, byte[] argument) { }
    public static void a(tc target, com.inmobi.ads.AdMetaInfo argument) { }
}
