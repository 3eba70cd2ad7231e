// Stand-in for the AppLovin SDK's MaxRewardedAdListener (not rebuilt): a MaxAdListener told of rewards.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
