package app.core

internal class CollectWithSettingsLambda(
    private val source: ValueState,
    private val destination: ValueState,
    private val enabled: Boolean,
) {
    suspend operator fun invokeSuspend() {
        SharedEventBus.flowFor(NewsChangeEvent::class.java).collect(
            NewsUpdateCollector(source, destination, enabled),
        )
        // Collecting the event bus is expected to run until cancelled; if it ever returns, this
        // throws instead of finishing normally.
        throw CoroutineError(0)
    }
}
