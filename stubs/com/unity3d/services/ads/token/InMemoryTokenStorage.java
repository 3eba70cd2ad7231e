// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.ads.token;

public class InMemoryTokenStorage {
    private static volatile String token;

    /** Keeps the latest token. */
    public static void a(String newToken) {
        token = newToken;
    }

    public static String getToken() {
        return token;
    }
}
