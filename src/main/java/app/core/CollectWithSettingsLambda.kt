/*
 * Collects NewsChangeEvent values from SharedEventBus and hands each one to a NewsUpdateCollector
 * built from the two ValueStates and the enabled flag.
 */
package app.core

internal class CollectWithSettingsLambda(
    private val source: ValueState,
    private val destination: ValueState,
    private val enabled: Boolean,
) {
    suspend fun invokeSuspend() {
        @Suppress("UNCHECKED_CAST")
        (SharedEventBus.flowFor(NewsChangeEvent::class.java) as kotlinx.coroutines.flow.Flow<NewsChangeEvent>).collect(
            NewsUpdateCollector(source, destination, enabled),
        )
        // Reached only if collection returns, and then it always ends with CoroutineError(0).
        throw CoroutineError(0)
    }
}
