/*
 * Holds one Avazu interstitial's app id, placement id and listener in public fields that other
 * code reads directly.
 */
package com.lanbelor.ads.avazusdk.interstitial;

import android.content.Context;

import com.lanbelor.ads.avazusdk.base.Ad;
import com.lanbelor.ads.avazusdk.base.AdListener;

/** One Avazu interstitial placement. Its events go to mAdListener. */
public class InterstitialAd implements Ad {

    public final Context mContext;
    public final String mAppId;
    public final String mPlacementId;
    /**
     * Null until setAdListener is called.
     */
    public AdListener mAdListener;

    public InterstitialAd(Context context, String appId, String placementId) {
        // Keeps the application context rather than the caller's, so holding this object does not
        // keep an Activity alive.
        this.mContext = context.getApplicationContext();
        this.mAppId = appId;
        this.mPlacementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return mPlacementId;
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }
}
