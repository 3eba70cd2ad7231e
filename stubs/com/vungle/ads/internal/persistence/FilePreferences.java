// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.persistence;

import java.util.HashMap;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class FilePreferences {
    public static void a(FilePreferences preferences, HashMap<String, Integer> values) {
    }
}
