// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal;

import com.vungle.ads.BidTokenCallback;

public class VungleInternal {
    /** Collects a bid token: there is none to give. */
    public static void a(BidTokenCallback callback, Object tokenFuture) {
        if (callback != null) {
            callback.onBidTokenError("no bid token: ads are placeholders");
        }
    }

    /** Runs a deferred SDK task for an ad payload: there is none here, so the result is null. */
    public static Object b(Object payload) {
        return null;
    }
}
