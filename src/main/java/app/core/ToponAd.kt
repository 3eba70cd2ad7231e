package app.core

/** The TopOn banner ad (its ATBannerView variant), under the name its revenue callback uses. */
typealias ToponAd = BannerAdView
