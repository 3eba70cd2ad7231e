// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class h2 {
    public static void d(h2 owner, com.applovin.sdk.AppLovinAd ad) {}

    public static void a(h2 owner, android.content.Context context) {}

    public static void e(h2 owner, int value) {}
}
