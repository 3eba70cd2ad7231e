package app.core

/** The loader of the AppLovin (MAX) ads, whose revenue and bid factors the MAX listeners report. */
typealias AppLovinController = AppLovinAdController

/** The AppLovin (MAX) interstitial whose listener the MAX callbacks reach. */
typealias AppLovinInterstitialAd = MaxFullscreenAd
