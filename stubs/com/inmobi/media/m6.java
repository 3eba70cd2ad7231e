// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.content.Context;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class m6 {
    public static void a(m6 target, Context context) {
    }
}
