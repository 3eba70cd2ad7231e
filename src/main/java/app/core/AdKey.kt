package app.core

/** The key an ad is cached under: the id of the ad unit it was loaded for. */
data class AdKey(@JvmField val id: String) {
    /** The same id, under the name the cache-filling callbacks read. */
    val key: String get() = id
}
