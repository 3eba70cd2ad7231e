package app.core

/** The map helpers of the image cache keys. */
object Maps {
    /** The shared empty map. */
    @JvmStatic
    fun <K, V> empty(): Map<K, V> = emptyMap()

    /** A mutable copy of [map], in its order. */
    @JvmStatic
    fun <K, V> toMutable(map: Map<K, V>): MutableMap<K, V> = LinkedHashMap(map)
}
