// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class x7 {
    public static void c(x7 owner, String value) {}

    public static void d(x7 owner, android.webkit.WebView webView) {}
}
