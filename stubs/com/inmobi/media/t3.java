// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;
import java.util.Map;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class t3 {
    public static void a(Integer value, Context context) {
    }

    public static void b(WindowInsets insets, Context context) {
    }

    public static void a(Map<?, ?> values, Context context) {
    }
}
