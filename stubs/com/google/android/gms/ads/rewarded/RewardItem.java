// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.ads.rewarded;

/** A reward the user earned: an amount of a type. */
public interface RewardItem {
    int getAmount();

    String getType();
}
