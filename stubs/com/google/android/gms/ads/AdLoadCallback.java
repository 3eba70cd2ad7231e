// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.ads;

/** Told how the load of a full-screen ad ended. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
