package app.core

/**
 * Holds the callback of one show of an ad. The interaction listener set before the show is kept
 * beside it, so the events of that show reach both.
 */
class AdListenerWrapper(@JvmField val delegate: Any?) {
    @JvmField
    var interactionListener: Any? = null
}
