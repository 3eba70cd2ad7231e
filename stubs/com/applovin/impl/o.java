// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class o {
    public static void a(o owner, java.util.List<?> items, com.applovin.impl.sdk.j sdk, d2 source, j2 info) {}
}
