package app.core

/**
 * Told what happens to a shown ad unit: it was shown, clicked, or failed with an error. Each
 * event does nothing unless the listener handles it.
 */
interface AdEventListener {
    fun onAdShow(ad: AdUnit) {}

    fun onAdClick(ad: AdUnit) {}

    fun onAdError(ad: AdUnit, adError: AdFailure) {}
}
