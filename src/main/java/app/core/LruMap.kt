package app.core

/**
 * A map of at most maxSize entries in access order; putting one more drops the least recently
 * used entry.
 */
class LruMap(private val maxSize: Int) {
    @JvmField
    val map: LinkedHashMap<Any?, Any?> = LinkedHashMap(100, 0.75f, true)

    fun put(key: Any?, value: Any?): Any? {
        val old = map.put(key, value)
        while (map.size > maxSize) {
            val eldest = map.keys.iterator().next()
            map.remove(eldest)
        }
        return old
    }
}
