// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import kotlin.jvm.functions.Function1;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class Q0 {
    public static void a(Function1<Object, Object> function, Object result) {
    }
}
