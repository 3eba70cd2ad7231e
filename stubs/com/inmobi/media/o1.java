// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.widget.RelativeLayout;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class o1 {
    public static void a(o1 target, RelativeLayout layout) {
    }

    public static void a(o1 target) {
    }
}
