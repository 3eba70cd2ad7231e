// Stand-in for the AppLovin SDK's AppLovinMediationProvider (not rebuilt): names of mediation providers.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {}
}
