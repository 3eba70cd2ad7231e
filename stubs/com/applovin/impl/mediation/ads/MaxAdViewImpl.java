// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {
    public static void k(MaxAdViewImpl adView) {}

    public static void n(MaxAdViewImpl adView) {}
}
