package app.core

/**
 * Delivers one event to a relay; kind 0 is the only kind: the event goes to relay().
 */
class RelayTask(
    private val target: EventRelay,
    private val event: TaskEvent,
    private val kind: Int,
) : Runnable {
    override fun run() {
        target.relay(event)
    }
}
