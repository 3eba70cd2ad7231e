package app.core

/** A lazy value whose first computation is synchronized, so every thread sees the same instance. */
fun <T> safeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
