// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.view.View;

public class l8 {
    public static void a(l8 target, View view) { }
}
