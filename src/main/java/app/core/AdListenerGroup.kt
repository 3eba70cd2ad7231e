package app.core

/**
 * The listeners of a request's chain: [interceptors] see each event first, then [handlers] (the
 * reporters), then the request's [callbacks].
 */
open class AdListenerGroup {
    @JvmField
    var handlers: ArrayList<Any> = ArrayList()

    @JvmField
    var interceptors: ArrayList<Any> = ArrayList()

    lateinit var callbacks: CallbackHolder

    /** Tells the handlers that listen for shows (AdEventListener) that [ad] was shown. */
    fun notifyShow(ad: AdUnit) {
        for (handler in handlers) (handler as? AdEventListener)?.onAdShow(ad)
    }

    fun notifyClick(ad: AdUnit) {
        for (handler in handlers) (handler as? AdEventListener)?.onAdClick(ad)
    }

    fun notifyError(ad: AdUnit, error: AdFailure) {
        for (handler in handlers) (handler as? AdEventListener)?.onAdError(ad, error)
    }
}
