// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.mediation;

public class c {
    public static void a(c owner, com.applovin.impl.t2 item) {}
}
