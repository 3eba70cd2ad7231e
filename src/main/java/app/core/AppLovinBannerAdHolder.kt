package app.core

/** The banner holder under the name the AppLovin controller makes its non-MAX banner by. */
typealias AppLovinBannerAdHolder = BannerAdHolder
