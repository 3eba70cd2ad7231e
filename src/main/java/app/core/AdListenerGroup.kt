package app.core

import java.util.WeakHashMap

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

private val controllerListeners = WeakHashMap<AdController, AdListenerGroup>()

/**
 * The listeners told when the ads of this controller are shown, clicked or fail; made on first
 * use and kept while the controller lives.
 */
val AdController.listeners: AdListenerGroup
    get() = synchronized(controllerListeners) { controllerListeners.getOrPut(this) { AdListenerGroup() } }
