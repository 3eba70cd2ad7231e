// Stand-in for the Mintegral ad SDK, not served: the members this app calls.
package com.mbridge.msdk.setting;

/** An SDK-internal type that the app's merged callbacks name; it carries nothing here. */
public class g {
}
