// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.content.Context;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class T0 {
    public static void a(Context context, T0 target) {
    }
}
