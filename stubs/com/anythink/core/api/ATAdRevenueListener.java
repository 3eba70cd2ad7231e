// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo info);
}
