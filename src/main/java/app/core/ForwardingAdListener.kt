/*
 * Ad listener that passes each callback, with its arguments unchanged, to the listener given at
 * construction, which the code treats as an AdListener4.
 */
package app.core

 class ForwardingAdListener(originalListener: AdCallbackListener) :
    AdListener4 {
    /**
     * Assigned once; every override calls through it.
     */
    val delegate: AdListener4 = originalListener

    override fun onAdLoaded(ad: Ad) {
        delegate.onAdLoaded(ad)
    }

    override fun onAdClicked(ad: Ad) {
        delegate.onAdClicked(ad)
    }

    override fun onAdDisplayed(ad: Ad) {
        delegate.onAdDisplayed(ad)
    }

    override fun onAdClosed(ad: Ad) {
        delegate.onAdClosed(ad)
    }

    override fun onAdHidden() {
        delegate.onAdHidden()
    }

    override fun onAdFailed(ad: Ad, adError: AdError2) {
        delegate.onAdFailed(ad, adError)
    }

}
