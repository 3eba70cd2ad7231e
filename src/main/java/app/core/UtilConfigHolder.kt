package app.core

abstract class UtilConfigHolder {
    companion object {
        val lazyProvider = LazyFactory.lazySynchronized(ServiceFactory(8))
        /**
         * Must be assigned before the first read, or access throws.
         */
        lateinit var utilConfig: AdEventTools

        /** The utility config, built on first use by the lazy provider. */
        @JvmStatic
        fun getUtilConfig(): Any? = lazyProvider.value
    }
}
