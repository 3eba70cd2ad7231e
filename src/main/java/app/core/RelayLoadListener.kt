package app.core

/**
 * Hears a request's loads for an [AdListener]: a loaded ad and a failed load are passed on to it;
 * the request start and the request's notify calls are not.
 */
class RelayLoadListener(private val listener: AdListener) : MenuListener {

    override fun onAdLoaded(ad: Ad) {
        listener.onAdLoaded(ad)
    }

    override fun onAdLoadFailed(ad: Ad, error: AdError2) {
        listener.onAdFailed(ad, error)
    }
}
