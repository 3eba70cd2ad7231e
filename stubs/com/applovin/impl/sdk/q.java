// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

public class q {
    public static void e(q owner, java.util.List<?> topics) {}

    public static void c(q owner, String value) {}

    public static void a(q owner, android.adservices.topics.GetTopicsRequest request) {}
}
