package app.core

/**
 * The start of a platform ad's load: the ad is not loaded and has reported nothing yet, and its
 * load listener is told the request went out.
 */
object AdLoadState {
    fun begin(ad: AdController2) {
        ad.loaded = false
        ad.loadHandled = false
        ad.loadListener.onRequested(ad)
    }
}

/** The load state of this ad, as the platform loaders start it. */
val AdController2.loadState: AdLoadState
    get() = AdLoadState
