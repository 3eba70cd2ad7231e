// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

public class c {
    public interface c_2 { void a(com.applovin.impl.sdk.ad.b ad); }

    public static class a {}
}
