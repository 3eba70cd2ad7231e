package app.core

/** Cached entries by key. Callers lock on the store itself around related steps. */
class EntryStore {
    private val entries = LinkedHashMap<Any?, Any>()

    fun find(key: Any?): Any? = entries[key]

    fun put(key: Any?, entry: Any) {
        entries[key] = entry
    }

    fun remove(key: Any?): Any? = entries.remove(key)
}
