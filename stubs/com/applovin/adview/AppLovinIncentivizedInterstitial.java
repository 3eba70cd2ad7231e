// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial (not rebuilt): a rewarded ad that preloads a placeholder and shows it full screen.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.impl.mediation.PlaceholderScreen;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    /** Loads the placeholder ad and reports it to [listener] on the main thread. */
    public void preload(AppLovinAdLoadListener listener) {
        PlaceholderScreen.post(() -> {
            ad = new com.applovin.impl.sdk.ad.b();
            if (listener != null) {
                listener.adReceived(ad);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /** Shows the placeholder full screen; the ad is used up. */
    public void show(Activity activity) {
        if (ad == null) {
            return;
        }
        ad = null;
        PlaceholderScreen.show(activity, null, null);
    }

    public String getZoneId() {
        return zoneId;
    }
}
