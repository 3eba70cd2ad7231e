// Stand-in for the AppLovin SDK's AppLovinAdSize (not rebuilt): the ad sizes the app asks for.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER", 50);
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER", -1);

    private final String label;
    private final int height;

    private AppLovinAdSize(String label, int height) {
        this.label = label;
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public int getHeight() {
        return height;
    }
}
