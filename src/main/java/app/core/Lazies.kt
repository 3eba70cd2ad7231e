package app.core

/** Builds the synchronized lazy values that activities keep for views made on first use. */
object Lazies {
    @JvmStatic
    fun <T> create(initializer: () -> T): SynchronizedLazy<T> = SynchronizedLazy(initializer)
}
