package app.core

/** Builds the payload maps of change events. */
object EventPayloads {
    @JvmStatic
    fun <V> of(vararg entries: Pair<String, V>): Map<String, V> = mapOf(*entries)
}
