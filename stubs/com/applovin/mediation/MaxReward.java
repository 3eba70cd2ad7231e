// Stand-in for the AppLovin SDK's MaxReward (not rebuilt): the reward of a rewarded ad; nothing is read from it.
package com.applovin.mediation;

public interface MaxReward {
}
