package app.core

/**
 * The callbacks of one request: the request's own [listener], the SDK-wide [globalListeners] and
 * the request ([adManager]) they report on.
 */
class CallbackHolder {
    @JvmField
    var globalListeners: ArrayList<Any> = ArrayList()

    @JvmField
    var listener: Any? = null

    @JvmField
    var adManager: AdLoader3? = null
}
