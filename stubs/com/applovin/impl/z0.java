// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class z0 {
    public static void i(z0 owner) {}

    public static void f(z0 owner) {}

    public static void d(z0 owner) {}

    public static void g(z0 owner, android.view.View view) {}
}
