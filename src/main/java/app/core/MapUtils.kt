package app.core

/**
 * Small read-only map builders used by callers that need an empty or a one-entry map.
 */
object MapUtils {
    @JvmStatic
    fun <K, V> empty(): Map<K, V> = kotlin.collections.emptyMap()

    @JvmStatic
    fun emptyMap(): Map<Any?, Any?> = kotlin.collections.emptyMap()

    @JvmStatic
    fun <K, V> singleMap(pair: Pair<K, V>): Map<K, V> = mapOf(pair)

    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    /** A new mutable copy of [map], in its order. */
    @JvmStatic
    fun <K, V> toMutableMap(map: Map<out K, V>): MutableMap<K, V> = LinkedHashMap(map)
}
