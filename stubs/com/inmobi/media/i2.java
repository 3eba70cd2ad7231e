// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.view.View;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class i2 {
    public static void a(i2 target, View view) {
    }
}
