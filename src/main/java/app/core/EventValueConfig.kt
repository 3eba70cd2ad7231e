package app.core

/**
 * One value event the ad code reports: ad value of [adTypes] earned between [startHours] and
 * [endHours] after first open (-1 for no end) is summed, and once it reaches [valueThreshold]
 * inside the report window ([reportStartHours] to [reportEndHours]) the event [eventName] (and
 * [eventType] for the second backend) is sent with the sum times [valueMultiplier], |repeatFactor|
 * times. A [sendOnce] event is sent only the first time.
 */
data class EventValueConfig(
    @JvmField val eventName: String,
    @JvmField val eventType: String?,
    @JvmField val adTypes: List<Int>,
    @JvmField val startHours: Double,
    @JvmField val endHours: Double,
    @JvmField val valueThreshold: Double,
    @JvmField val reportStartHours: Double,
    @JvmField val reportEndHours: Double,
    @JvmField val valueMultiplier: Double,
    @JvmField val repeatFactor: Double,
    @JvmField val sendOnce: Boolean
) {
    /** The key its progress is stored under: the event and its value window. */
    fun storageKey(): String = "${eventName}_${startHours}_${endHours}_$valueThreshold"
}
