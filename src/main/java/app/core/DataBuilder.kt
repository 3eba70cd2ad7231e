package app.core

/**
 * Collects key/value pairs for a work input: [values] holds them in insertion order, a later
 * put under the same key replaces the earlier value.
 */
class DataBuilder {
    @JvmField
    val values: MutableMap<String, Any?> = LinkedHashMap()

    fun putString(key: String, value: String?): DataBuilder {
        values[key] = value
        return this
    }
}
