// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

/** Per-network init settings; none are needed here. */
public class ATNetworkConfig {
}
