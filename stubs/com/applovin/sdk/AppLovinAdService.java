// Stand-in for the AppLovin SDK's AppLovinAdService (not rebuilt): every load gives a placeholder ad.
package com.applovin.sdk;

import com.applovin.impl.mediation.PlaceholderScreen;

public class AppLovinAdService {
    /** Hands the listener a placeholder ad on the main thread. */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (listener != null) {
            PlaceholderScreen.post(() -> listener.adReceived(new com.applovin.impl.sdk.ad.b()));
        }
    }
}
