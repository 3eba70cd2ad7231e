package app.core

// Coil's types, under the names the image cache code uses.
typealias LoadOptions = coil.request.Options
typealias ImageEventListener = coil.EventListener
typealias TargetSize = coil.size.Size
typealias CachedImage = coil.memory.MemoryCache.Value
typealias SuccessImageResult = coil.request.SuccessResult

/** What a request's cache policy allows. */
object CachePolicies {
    /** Whether the cache may be read. */
    @JvmStatic
    fun canRead(policy: coil.request.CachePolicy): Boolean = policy.readEnabled
}
