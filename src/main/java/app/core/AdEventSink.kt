package app.core

/**
 * A rewarded ad of one platform: a full-screen ad ([AdReporter]) that also knows the loader it
 * registers under ([adUnit]) and the request's config its placement may come from.
 */
abstract class AdEventSink(controller: AdController?) : AdReporter(controller) {

    /** The loader this ad is registered under. */
    @JvmField
    val adUnit: AdController? = controller

    /** The config of the request, which can name the placement to load. */
    val requestConfig: Any?
        get() = (config as? EventDataImpl)?.requestConfig
}
