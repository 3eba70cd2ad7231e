// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.v4;
import com.applovin.sdk.AppLovinAd;

public class b implements AppLovinAd {
    public static boolean H(v4 item) {
        return item != null;
    }

    public static boolean I(v4 item) {
        return item != null;
    }

    public static boolean G(v4 item) {
        return item != null;
    }

    public static boolean u(v4 item) {
        return item != null;
    }
}
