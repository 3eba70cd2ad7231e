// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import java.util.ArrayList;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class s2 {
    public static void a(ArrayList<?> values) {
    }
}
