// Stand-in for the AppLovin SDK's MaxAdRevenueListener (not rebuilt): told of an ad's revenue.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
