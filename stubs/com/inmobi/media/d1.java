// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class d1 {
    public static void b(k target, String argument) { }
    public static void b(k target) { }
}
