// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl;

public class j {
    public static void a(j owner, android.content.DialogInterface dialog) {}

    public static void c(j owner, com.applovin.impl.sdk.j sdk, l item, m list, d2 source, j2 info) {}

    public static void b(j2 info, l item, m list, com.applovin.impl.sdk.j sdk, com.applovin.mediation.MaxDebuggerAdUnitDetailActivity activity) {}
}
