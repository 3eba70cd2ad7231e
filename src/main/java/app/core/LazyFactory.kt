package app.core

object LazyFactory {

    fun <T> createLazy(mode: LazyMode, initializer: () -> T): Lazy<T> = when (mode) {
        LazyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
        LazyMode.PUBLICATION -> PublicationLazy(initializer)
        LazyMode.NONE -> UnsafeLazy(initializer)
    }

    /**
     * Same as createLazy with LazyMode.SYNCHRONIZED.
     */
    fun <T> lazySynchronized(factory : () -> T) = SynchronizedLazy(factory)

    /** A synchronized lazy value made by [factory] on first read. */
    fun <T> create(factory: () -> T): Lazy<T> = SynchronizedLazy(factory)
}
