// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.content.Context;

public class m6 {
    public static void a(m6 target, Context context) { }
}
