// Stand-in for the AppLovin SDK's MaxAd (not rebuilt): a loaded MAX ad.
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();
}
