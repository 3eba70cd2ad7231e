// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.load;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class DefaultAdLoader$fetchAdMetadata$1 {
    public static void a(DefaultAdLoader loader, Throwable error) {
    }
}
