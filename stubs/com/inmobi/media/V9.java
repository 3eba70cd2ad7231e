// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.media;

/** An SDK-internal type that the app's merged callbacks name; it carries nothing here. */
public class V9 {
}
