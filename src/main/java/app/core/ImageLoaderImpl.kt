package app.core

/**
 * The image loader's parts that the memory-cache steps read: the registered keyers, each paired
 * with the data class it keys, and the memory cache, built on first use (null when the loader has
 * none).
 */
class ImageLoaderImpl(
    @JvmField val components: Components,
    @JvmField val memoryCache: Lazy<MemoryCacheImpl?>
) {
    /** The loader's registry; [keyers] holds Pair(KeyerImpl, Class) in registration order. */
    class Components(@JvmField val keyers: List<Pair<KeyerImpl, Class<*>>>)
}
