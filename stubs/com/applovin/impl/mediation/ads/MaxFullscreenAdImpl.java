// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void i(MaxFullscreenAdImpl ad) {}

    public static class b {
        public static void f(b owner, com.applovin.impl.t2 item) {}

        public static void d(b owner) {}
    }
}
