package com.lanbelor.ads.avazusdk.base;

/** An Avazu ad (a banner view or an interstitial), as its listener is told about it. */
public interface Ad {

    String getPlacementId();
}
