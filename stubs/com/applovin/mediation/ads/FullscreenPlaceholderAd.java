// Part of the AppLovin stand-in (not rebuilt): loading and showing shared by the MAX full-screen ads.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.PlaceholderMaxAd;
import com.applovin.impl.mediation.PlaceholderScreen;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public abstract class FullscreenPlaceholderAd {
    private final String adUnitId;
    private final Context context;
    private MaxAdListener listener;
    private MaxAd ad;
    private boolean destroyed;

    FullscreenPlaceholderAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /** Reports a placeholder ad loaded on the main thread. */
    public void loadAd() {
        PlaceholderScreen.post(() -> {
            if (destroyed) {
                return;
            }
            ad = new PlaceholderMaxAd();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null && !destroyed;
    }

    /** Shows the placeholder; the ad is used up and must be loaded again. */
    void show(Context host) {
        final MaxAd shown = ad;
        final MaxAdListener target = listener;
        if (shown == null || destroyed) {
            if (target != null) {
                target.onAdDisplayFailed(new PlaceholderMaxAd(), new MaxErrorImpl(-23, "Ad not ready"));
            }
            return;
        }
        ad = null;
        boolean showing = PlaceholderScreen.show(host != null ? host : context, () -> {
            if (target != null) {
                target.onAdDisplayed(shown);
            }
        }, () -> {
            onDismissed(shown);
            if (target != null) {
                target.onAdHidden(shown);
            }
        });
        if (!showing && target != null) {
            target.onAdDisplayFailed(shown, new MaxErrorImpl(-23, "No activity to show the ad in"));
        }
    }

    /** Runs when the user dismisses the placeholder, before onAdHidden. */
    void onDismissed(MaxAd shown) {}

    public void destroy() {
        destroyed = true;
        ad = null;
        listener = null;
    }
}
