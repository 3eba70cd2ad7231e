// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class ImageLoader {
    /** Loads an image for the ad: placeholder ads have none, so nothing is delivered. */
    public static void a(String url, Function1<Object, Unit> onLoaded) { }
    public static void b(String url, Function2<Object, Object, Unit> onLoaded) { }
}
