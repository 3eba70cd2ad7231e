// Stand-in for an internal class of the AppLovin SDK (not rebuilt): passes events on to the listeners it is handed.
package com.applovin.impl;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;

public class l2 {
    public static void n(AppLovinNativeAdEventListener listener, AppLovinNativeAd ad) {
        if (listener != null) {
            listener.onNativeAdClicked(ad);
        }
    }

    public static void k(AppLovinPostbackListener listener, String url) {
        if (listener != null) {
            listener.onPostbackSuccess(url);
        }
    }

    public static void u(AppLovinNativeAdLoadListener listener, AppLovinError error) {
        if (listener != null) {
            listener.onNativeAdLoadFailed(error);
        }
    }

    public static void j(AppLovinAdClickListener listener, AppLovinAd ad) {
        if (listener != null) {
            listener.adClicked(ad);
        }
    }

    public static void f(AppLovinAdVideoPlaybackListener listener, AppLovinAd ad) {
        if (listener != null) {
            listener.videoPlaybackBegan(ad);
        }
    }

    /** The display listener has no call that takes a message, so nothing is passed on. */
    public static void D(AppLovinAdDisplayListener listener, String message) {}
}
