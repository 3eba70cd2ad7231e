// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class s3 {
    public static void f(s3 owner, String value) {}

    public static void b(s3 owner, android.webkit.WebView webView) {}
}
