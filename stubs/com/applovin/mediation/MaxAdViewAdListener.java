// Stand-in for the AppLovin SDK's MaxAdViewAdListener (not rebuilt): a MaxAdListener for banners.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
