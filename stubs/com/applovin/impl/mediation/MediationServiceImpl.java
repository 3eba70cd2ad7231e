// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.mediation;

public class MediationServiceImpl {
    public static void b(MediationServiceImpl service, g adapter, com.applovin.impl.g4 listener, String message) {}

    public static void d(MediationServiceImpl service, com.applovin.impl.q2 adapter, com.applovin.impl.mediation.ads.a.a listener, String message) {}

    public static class b {
        public static void a(b owner, com.applovin.mediation.MaxAd ad) {}
    }
}
