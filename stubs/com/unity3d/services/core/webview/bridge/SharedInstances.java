// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.webview.bridge;

public class SharedInstances {
    /** Hands a finished invocation back to the web layer; there is none here. */
    public static void a(Invocation invocation) {
    }
}
