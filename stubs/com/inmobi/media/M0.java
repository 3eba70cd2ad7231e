// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.app.ApplicationExitInfo;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class M0 {
    public static void a(M0 target, ApplicationExitInfo info) {
    }

    public static void a(M0 target) {
    }
}
