// Stand-in for the AppLovin SDK's MaxAdPlacer (not rebuilt): only the members the app's code calls.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void a(MaxAdPlacer placer, int position) {}

    public static void c(MaxAdPlacer placer) {}
}
