// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

public class y7 {
    public static void a(Object target, y7 argument) { }
}
