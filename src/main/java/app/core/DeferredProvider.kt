package app.core

/**
 * A value provider that may arrive later: until [delegate] is provided it is [NOT_PROVIDED], and
 * a [pendingHandler] waits to be told it.
 */
class DeferredProvider(@JvmField var pendingHandler: Handler?) : ValueProvider {
    fun interface Handler {
        fun handle(provider: ValueProvider)
    }

    @Volatile
    @JvmField
    var delegate: ValueProvider = NOT_PROVIDED

    override fun get(): Any? = delegate.get()

    companion object {
        @JvmField
        val NOT_PROVIDED: ValueProvider = object : ValueProvider {
            override fun get(): Any? = null
        }

        @JvmStatic
        fun empty(): DeferredProvider = DeferredProvider(null)
    }
}
