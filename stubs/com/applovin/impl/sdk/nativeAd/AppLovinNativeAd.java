// Stand-in for the AppLovin SDK's AppLovinNativeAd (not rebuilt): a native ad.
package com.applovin.impl.sdk.nativeAd;

public interface AppLovinNativeAd {
}
