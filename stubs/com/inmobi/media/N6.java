// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.view.View;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class N6 {
    public static void a(N6 target, View view) {
    }
}
