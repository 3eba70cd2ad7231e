// Stand-in for the AppLovin SDK's AppLovinSdk (not rebuilt): starts at once and reports success; no network.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import com.applovin.impl.mediation.PlaceholderScreen;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinAdService adService = new AppLovinAdService();

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    /** Tells the listener so on the main thread. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        if (listener != null) {
            PlaceholderScreen.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
        }
    }

    /** There is no mediation to debug in the stand-in, so this only logs. */
    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "mediation debugger: AppLovin is not rebuilt");
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
