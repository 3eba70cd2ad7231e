package app.core

/**
 * The listeners of the chain a platform loader reports through while it loads: [interceptors]
 * first, then [handlers]; [holder] is the request's request holder.
 */
class InLoadListenerGroup {
    @JvmField
    var handlers: ArrayList<Any> = ArrayList()

    @JvmField
    var interceptors: ArrayList<Any> = ArrayList()

    @JvmField
    var holder: MultiTypeHolder? = null
}
