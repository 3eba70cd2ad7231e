package app.core

/** Parameters sent with every event reported through it, in addition to the event's own ones. */
class TrackerParams private constructor(private val base: List<Pair<String, Any?>>) {

    /** Sends [name] with the base parameters, then [values]; a repeated key keeps its later value. */
    fun report(name: String, vararg values: Pair<String, Any?>) {
        Analytics.tracker().sendEvent(name, *(base + values).toTypedArray())
    }

    companion object {
        /** Base parameters given as value-then-key pairs. */
        @JvmStatic
        fun tracker(value1: String, key1: String, value2: String, key2: String): TrackerParams =
            TrackerParams(listOf(key1 to value1, key2 to value2))
    }
}
