// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public class k {
    /** The stand-in has no bid token to give, so collection always fails. */
    public static void a(k owner, AppLovinBidTokenCollectionListener listener) {
        if (listener != null) {
            listener.onBidTokenCollectionFailed("no bid token: AppLovin is not rebuilt");
        }
    }

    public static void b(k owner) {}
}
