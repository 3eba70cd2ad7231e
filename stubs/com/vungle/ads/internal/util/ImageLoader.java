// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.util;

public class ImageLoader {
    /**
     * Loads an image and calls back (a Kotlin function): placeholders have none, so nothing comes.
     */
    public static void a(String url, Object onLoaded) {
    }

    public static void b(String url, Object onLoaded) {
    }
}
