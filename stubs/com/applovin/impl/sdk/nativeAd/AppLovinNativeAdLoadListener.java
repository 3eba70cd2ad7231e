// Stand-in for the AppLovin SDK's AppLovinNativeAdLoadListener (not rebuilt): told how a native ad load ended.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.impl.sdk.AppLovinError;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdLoaded(AppLovinNativeAd ad);

    void onNativeAdLoadFailed(AppLovinError error);
}
