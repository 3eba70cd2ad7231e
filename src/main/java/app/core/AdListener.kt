package app.core

/** Told how the ads of a request go: one loaded, one was shown, one failed to load. */
interface AdListener {
    fun onAdLoaded(ad: Ad) {}

    fun onAdShown(ad: Ad) {}

    fun onAdFailed(ad: Ad, adError: AdError2) {}
}
