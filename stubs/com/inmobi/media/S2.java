// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.net.Network;

public class S2 {
    public static void b(Network network) { }
}
