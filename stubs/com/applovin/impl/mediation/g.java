// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.mediation;

public class g {
    public static void p(g owner, Runnable task) { task.run(); }

    public static void k(g owner) {}
}
