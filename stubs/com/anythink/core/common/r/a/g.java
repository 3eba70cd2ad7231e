// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.common.r.a;

public class g {
    public static void r(g target) { }
}
