// Stand-in for an internal class of the AppLovin SDK (not rebuilt): only the members the app's code calls.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public class j {
    /** Tells the listener the SDK has started. */
    public static void a(j sdk, AppLovinSdk.SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        }
    }

    /** Tells the listener the SDK has started. */
    public static void b(j sdk, AppLovinSdk.SdkInitializationListener listener) {
        a(sdk, listener);
    }

    public static void h(j sdk, String value) {}

    public static void c(j sdk, AppLovinSdkInitializationConfiguration configuration) {}
}
