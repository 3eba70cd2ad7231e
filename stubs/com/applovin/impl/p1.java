// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class p1 {
    public static void a(p1 owner, String value) {}

    public static void i(p1 owner, android.view.View view) {}

    public static void e(p1 owner) {}
}
