// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.util;

import android.content.Context;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class ActivityManager {
    public static void a(Context context, ActivityManager manager) {
    }
}
