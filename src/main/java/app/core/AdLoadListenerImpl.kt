package app.core

/**
 * Hands an ad unit's load events on to [listener], the listener of the ad's loader; with none,
 * the events are dropped.
 */
open class AdLoadListenerImpl(private val listener: AdController2.LoadListener?) : AdUnitLoadListener {
    override fun onLoadRequest(ad: AdUnit) {
        listener?.onRequested(ad)
    }

    override fun onLoadSuccess(ad: AdUnit) {
        listener?.onLoaded(ad)
    }

    override fun onLoadFailure(ad: AdController2, error: AdError2) {
        listener?.onFailed(ad, error)
    }
}
