package app.core

/**
 * Delivers one event to a forwarder; kind 0 is the only kind: the event goes to onEvent.
 */
class ForwardTask(
    private val forwarder: EventForwarder,
    private val event: TaskEvent,
    private val kind: Int,
) : Runnable {
    override fun run() {
        forwarder.onEvent(event)
    }
}
