// Stand-in for the Mintegral ad SDK, not served: the members this app calls.
package com.mbridge.msdk.foundation.tools;

public class o0 {
    /** Writes an SDK log line; nothing is kept. */
    public static void b(String tag, String message) {
    }
}
