// Stand-in for the AppLovin SDK's AppLovinNativeAdEventListener (not rebuilt): told of a click on a native ad.
package com.applovin.impl.sdk.nativeAd;

public interface AppLovinNativeAdEventListener {
    void onNativeAdClicked(AppLovinNativeAd ad);
}
