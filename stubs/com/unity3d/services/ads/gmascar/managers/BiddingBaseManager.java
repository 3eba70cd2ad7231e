// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class BiddingBaseManager {
    public static void a(BiddingBaseManager manager, BiddingSignals signals) {
    }

    public static void b(BiddingBaseManager manager, String token) {
    }
}
