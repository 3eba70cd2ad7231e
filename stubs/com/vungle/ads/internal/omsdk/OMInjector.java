// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.omsdk;

public class OMInjector {
    public static void a(OMInjector injector) { }
}
