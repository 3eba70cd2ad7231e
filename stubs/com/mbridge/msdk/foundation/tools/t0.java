// Stand-in for the Mintegral ad SDK, not served: the members this app calls.
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

public class t0 {
    /** A length in dp converted to pixels, rounded. */
    public static int a(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
