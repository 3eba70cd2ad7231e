// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.omsdk;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class OMInjector {
    public static void a(OMInjector injector) {
    }
}
