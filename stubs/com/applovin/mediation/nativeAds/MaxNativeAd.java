// Stand-in for the AppLovin SDK's MaxNativeAd (not rebuilt): a native ad's assets; the placeholder has none.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
}
