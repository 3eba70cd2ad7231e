// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

public class ATAdConst {
    public static class CURRENCY {
        public static final String USD = "USD";
        public static final String RMB = "RMB";
    }
}
