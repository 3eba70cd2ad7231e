package com.lanbelor.ads.avazusdk.base;

/** Events of one Avazu ad, from the request to its close. */
public interface AdListener {

    void onAdRequest(Ad ad);

    void onAdLoadSuccess(Ad ad);

    void onAdLoadFailure(Ad ad, AdError error);

    void onAdShow(Ad ad);

    void onAdClicked(Ad ad);

    void onAdClose(Ad ad);
}
