// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

import kotlin.jvm.functions.Function1;

public class W9 {
    public static void a(Function1<Object, Object> function, V9 argument) { }
}
