// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.store.core.api;

public class Store {
    /** Reports a store event; nothing is sent. */
    public static void a(int operationId, String detail) {
    }
}
