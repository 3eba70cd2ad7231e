// Stand-in for the AppLovin SDK's AppLovinAdClickListener (not rebuilt): told of a click on an ad.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
