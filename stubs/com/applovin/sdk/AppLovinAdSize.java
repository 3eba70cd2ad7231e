// Stand-in for the AppLovin SDK's AppLovinAdSize (not rebuilt): the ad sizes the app asks for.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize() {}
}
