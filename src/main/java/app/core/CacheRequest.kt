package app.core

/** A lookup of [key] in [store]; [accessed] tells that the lookup has been made. */
class CacheRequest(val store: EntryStore, val key: Any?) {
    @Volatile
    var accessed: Boolean = false
        private set

    fun markAccessed(value: Boolean) {
        accessed = value
    }
}
