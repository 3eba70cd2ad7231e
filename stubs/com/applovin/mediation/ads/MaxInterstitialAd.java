// Stand-in for the AppLovin SDK's MaxInterstitialAd (not rebuilt): loads a placeholder ad and shows it as a dialog saying "Ad".
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenPlaceholderAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }

    public void showAd(Activity activity) {
        show(activity);
    }
}
