package app.core

internal class EventCollector(private val owner: ReadViewModel2) {

    // Collecting never completes normally.
    suspend fun run(): Nothing {
        // Each NewsChangeEvent goes to owner through kind 13. Only cancellation of the caller
        // stops this.
        EventBus.flowFor(NewsChangeEvent::class.java).collect(NewsUpdateCollector(owner.state, null, false))
    }
}
