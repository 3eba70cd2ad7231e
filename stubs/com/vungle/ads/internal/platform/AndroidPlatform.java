// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.platform;

public class AndroidPlatform {
    public static void a(AndroidPlatform platform, Object callback) { }
}
