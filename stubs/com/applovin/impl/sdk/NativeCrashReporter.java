// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

public class NativeCrashReporter {
    public static void a(NativeCrashReporter reporter, com.applovin.impl.sdk.g.b report) {}
}
