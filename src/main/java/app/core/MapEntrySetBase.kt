package app.core

/**
 * Base for sets of map entries: contains and remove accept only entries and delegate to
 * [matchesEntry] and [removeEntry].
 */
internal abstract class MapEntrySetBase<K, V> : java.util.AbstractSet<Map.Entry<K, V?>>() {

    abstract fun matchesEntry(entry: Map.Entry<K, V?>): Boolean

    /**
     * Default falls back to AbstractCollection removal, which scans the iterator for an equal
     * entry.
     */
    open fun removeEntry(entry: Map.Entry<K, V?>): Boolean {
        return super.remove(entry)
    }

    /**
     * Final, so subclasses change membership only through matchesEntry.
     */
    final override operator fun contains(element: Map.Entry<K, V?>): Boolean = matchesEntry(element)

    final override fun remove(element: Map.Entry<K, V?>): Boolean = removeEntry(element)
}
