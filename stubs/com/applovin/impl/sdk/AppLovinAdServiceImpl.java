// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

public class AppLovinAdServiceImpl {
    /** Hands the ad to the listener. */
    public static void f(com.applovin.sdk.AppLovinAdLoadListener listener, com.applovin.impl.sdk.ad.b ad) {
        if (listener != null) {
            listener.adReceived(ad);
        }
    }

    public static void d(AppLovinAdServiceImpl service, com.applovin.impl.p1 item) {}

    /** Hands the ad to the listener; the JSON and the source are not read. */
    public static void e(AppLovinAdServiceImpl service, com.applovin.sdk.AppLovinAdLoadListener listener, org.json.JSONObject json,
            com.applovin.impl.s source, com.applovin.impl.sdk.ad.b ad) {
        f(listener, ad);
    }
}
