package app.core

/** Told why an ad request failed; a failure with no error given comes to [onAdFailed]. */
interface AdErrorListener {

    fun onAdError(adError: AdError2) {
        onAdFailed(adError)
    }

    fun onAdFailed(error: AdError2?) {}
}
