package app.core

/** Holds the ad of a rewarded slot, whose events a FullScreenAdListener (kind 2) reports. */
class RewardedHolder(@JvmField val controller: AdController2)
