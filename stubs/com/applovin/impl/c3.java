// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class c3 {
    public static void b(c3 owner, android.content.Context context) {}
}
