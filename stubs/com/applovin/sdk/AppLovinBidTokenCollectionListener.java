// Stand-in for the AppLovin SDK's AppLovinBidTokenCollectionListener (not rebuilt): told how a bid token collection ended.
package com.applovin.sdk;

public interface AppLovinBidTokenCollectionListener {
    void onBidTokenCollectionFailed(String errorMessage);
}
