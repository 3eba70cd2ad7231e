// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class y4 {
    public static void e(y4 owner, a3 item) {}
}
