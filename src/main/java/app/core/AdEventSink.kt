package app.core

/**
 * A rewarded ad of one platform: a full-screen ad ([AdReporter]) that also knows the loader it
 * registers under ([adUnit]) and the request's config its placement may come from.
 */
abstract class AdEventSink(controller: AdController?) : AdReporter(controller) {

    /** The loader this ad is registered under. */
    @JvmField
    val adUnit: AdController? = controller

    /** The test placement the request's config names, if it names one, for a test-ad load. */
    val requestConfig: String?
        get() = (config as? EventDataImpl)?.requestConfig as? String
}
