package app.core

/**
 * Lets through the events of one stage of a chain ([mode] 1 in-load, 2 request): [stage] 0 the
 * request and load events, 1 the show events.
 */
class AdStageInterceptor(@JvmField val mode: Int, @JvmField val stage: Int) {
    fun accepts(eventStage: Int): Boolean = eventStage == stage
}
