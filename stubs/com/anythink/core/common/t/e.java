// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.common.t;

public class e {
    /** Records an SDK event; nothing is sent. */
    public static void a(String key, String action, String userId) {
    }
}
