// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.content.Context;
import org.json.JSONObject;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class C0 {
    public static void a(Context context, C0 target) {
    }

    public static void a(C0 target, JSONObject json) {
    }

    public static void a(C0 target, Yb argument) {
    }
}
