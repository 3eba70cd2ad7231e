// Stand-in for the AppLovin SDK's AppLovinNativeAdImpl (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.v4;

public class AppLovinNativeAdImpl implements AppLovinNativeAd {
    public static boolean u(v4 item) {
        return item != null;
    }
}
