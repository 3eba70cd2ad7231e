// Stand-in for the AppLovin SDK's MaxNativeAdListener (not rebuilt): told how a native ad load ended.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public abstract class MaxNativeAdListener {
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {}

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {}

    public void onNativeAdClicked(MaxAd ad) {}
}
