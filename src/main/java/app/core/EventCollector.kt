/*
 * Collects NewsChangeEvent posts from the EventBus and passes each one to a NewsUpdateCollector
 * built over the owner's state, without ever completing.
 */
package app.core

internal class EventCollector(private val owner: ReadViewModel2) {

    // Collecting never completes normally.
    suspend fun run(): Nothing {
        val collector = NewsUpdateCollector(owner.state, null, false)
        EventBus.flowFor(NewsChangeEvent::class.java).collect { collector.emit(it as NewsChangeEvent) }
    }
}
