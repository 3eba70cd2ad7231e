// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.webview.bridge;

/** An SDK-internal type that the app's merged callbacks name; it carries nothing here. */
public class Invocation {
}
