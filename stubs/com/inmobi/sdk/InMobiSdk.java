// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.sdk;

import android.content.Context;

/** Initialisation always succeeds at once; nothing goes over the network. */
public class InMobiSdk {
    private static volatile boolean initialized;

    public static boolean isSDKInitialized() {
        return initialized;
    }

    /** Runs the initialisation for an account id and tells the listener it succeeded. */
    public static void a(Context context, String accountId, SdkInitializationListener listener, long startTime) {
        initialized = true;
        c(listener, null);
    }

    /** Delivers an initialisation result: a null message is success, otherwise an error with it. */
    public static void c(SdkInitializationListener listener, String errorMessage) {
        if (listener != null) {
            listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
        }
    }
}
