// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class t5 {
    public static void i(t5 owner, com.applovin.impl.mediation.MaxErrorImpl error) {}

    public static void h(t5 owner) {}
}
