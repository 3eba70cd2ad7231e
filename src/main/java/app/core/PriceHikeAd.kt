package app.core

/**
 * The TopOn interstitial of the price-hike loads, whose revenue callback is the kind-18 one of
 * [CallbackDispatcher].
 */
typealias PriceHikeAd = InterstitialAdHolder
