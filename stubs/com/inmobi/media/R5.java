// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import java.util.Map;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class R5 {
    public static void a(Map<?, ?> values, N5 argument) {
    }
}
