// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

public class d {
    public interface a { void a(com.applovin.impl.sdk.ad.b ad, String message); }

    public static void d(d owner, a listener, c.a item, com.applovin.impl.s source, com.applovin.impl.sdk.ad.b ad, String message) {
        if (listener != null) {
            listener.a(ad, message);
        }
    }
}
