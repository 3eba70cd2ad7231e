// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.adview;

public class a {
    public static void a(a owner, android.view.MotionEvent event) {}

    public static void t(a owner, android.webkit.WebView webView) {}

    public static void n(a owner, com.applovin.sdk.AppLovinAd ad) {}

    public static void q(a owner, int value) {}

    public static void r(a owner, android.content.DialogInterface dialog) {}
}
