package app.core

object ElementSelector {
    /** A map of two entries: [key1] to [value1] and [key2] to [value2]. */
    @JvmStatic
    fun twoEntryMap(key1: String, value1: String, key2: String, value2: String): Map<String, String> =
        linkedMapOf(key1 to value1, key2 to value2)
}
