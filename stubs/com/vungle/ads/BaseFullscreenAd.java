// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads;

/** An SDK-internal type that the app's merged callbacks name; it carries nothing here. */
public class BaseFullscreenAd extends BaseAd {
}
