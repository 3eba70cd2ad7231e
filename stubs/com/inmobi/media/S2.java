// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.net.Network;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class S2 {
    public static void b(Network network) {
    }
}
