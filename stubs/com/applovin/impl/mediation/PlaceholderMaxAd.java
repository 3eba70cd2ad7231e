// Part of the AppLovin stand-in (not rebuilt): the placeholder ad every MAX load gives, with no revenue.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;

public class PlaceholderMaxAd implements MaxAd {
    @Override
    public double getRevenue() {
        return 0.0;
    }

    @Override
    public String getNetworkName() {
        return "AppLovin placeholder";
    }
}
