// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

public class h {
    public static class a {}

    public static void b(a owner, int value) {}
}
