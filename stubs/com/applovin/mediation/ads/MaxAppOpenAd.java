// Stand-in for the AppLovin SDK's MaxAppOpenAd (not rebuilt): loads a placeholder ad and shows it as a dialog saying "Ad".
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends FullscreenPlaceholderAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }

    /** Shows in the context the ad was made with, which must be an activity. */
    public void showAd(String placement) {
        show(null);
    }
}
