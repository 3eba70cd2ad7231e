// Stand-in for the AppLovin SDK's MaxNativeAdLoader (not rebuilt): every load gives a placeholder ad in a plain view.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.mediation.PlaceholderMaxAd;
import com.applovin.impl.mediation.PlaceholderScreen;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    /** Hands the listener a placeholder view and ad on the main thread. */
    public void loadAd() {
        PlaceholderScreen.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onNativeAdLoaded(new MaxNativeAdView(context), new PlaceholderMaxAd());
        });
    }

    /** The placeholder has no assets to put in the view; the revenue (0) is reported. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (ad == null || destroyed) {
            return false;
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        return true;
    }

    /** Drops the ad and stops the loader. */
    public void destroy(MaxAd ad) {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
