// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

/** Details of a download the user is asked to confirm. */
public class ATNetworkConfirmInfo {
}
