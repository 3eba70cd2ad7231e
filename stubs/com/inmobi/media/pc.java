// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class pc {
    public static void a(pc target, Object argument) { }
}
