// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.common.r.a;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class j {
    public static void r(j target) {
    }
}
