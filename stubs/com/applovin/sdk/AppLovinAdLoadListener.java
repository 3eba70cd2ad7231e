// Stand-in for the AppLovin SDK's AppLovinAdLoadListener (not rebuilt): told how an ad load ended.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
