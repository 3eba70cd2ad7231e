package app.core

/** Hears how an ad placement's load and show go. */
interface PlacementCallback {
    /** A placement finished loading: [interstitialAd] is the ad, or null with [error] set. */
    fun onPlacementResult(placementId: String, scene: String, interstitialAd: PlacementAd?, error: String?)

    /** The ad's metadata arrived. */
    fun onAdMeta()

    /** A numbered event of the ad happened. */
    fun onEvent(event: Int)

    /** The ad is loaded and ready. */
    fun onAdLoaded()
}
