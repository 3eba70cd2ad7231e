// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.ads;

/** Told what happens to a banner or native ad; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
