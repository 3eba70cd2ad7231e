// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class n {
    public static void a(n owner, com.applovin.impl.sdk.j sdk, l item, d2 source, j2 info) {}
}
