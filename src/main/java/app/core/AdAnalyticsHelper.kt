package app.core

/** Counts ad events by name for the ad analytics. */
class AdAnalyticsHelper(val kind: Int) {
    private val counts = java.util.concurrent.ConcurrentHashMap<String, Int>()

    fun record(event: String): Int = counts.merge(event, 1, Int::plus) ?: 1

    fun count(event: String): Int = counts[event] ?: 0
}
