// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.content.Context;

public class T0 {
    public static void a(Context context, T0 target) { }
}
