package app.core

/** Told what happens to a shown ad. Each call does nothing by default. */
interface AdListener4 {
    fun onAdShown(ad: Ad) {}

    fun onAdClicked(ad: Ad) {}

    fun onAdClosed(ad: Ad) {}

    fun onAdRewarded(ad: Ad) {}

    fun onAdFinished() {}

    fun onAdShowFailed(ad: Ad, error: AdError2) {}

    fun onAdLoaded(ad: Ad) {}

    fun onAdDisplayed(ad: Ad) {}

    fun onAdHidden() {}

    fun onAdFailed(ad: Ad, adError: AdError2) {}
}
