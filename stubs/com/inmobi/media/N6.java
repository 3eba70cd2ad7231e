// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import android.view.View;

public class N6 {
    public static void a(N6 target, View view) { }
}
