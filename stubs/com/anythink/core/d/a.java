// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.d;

/** An SDK-internal type that the app's merged callbacks name; it carries nothing here. */
public class a {
}
