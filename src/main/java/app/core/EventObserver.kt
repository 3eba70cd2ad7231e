package app.core

/** The receiver of a MultiTypeWrapper's observer events; it takes them without a reply. */
interface EventSink

/** What an observed event carries, beyond its index. */
interface EventDetails

/** Told of the events of an observed sequence: an event at an index, a move to an index, and a reset. */
interface EventObserver {
    fun onEvent(index: Int, details: EventDetails)

    fun onIndexChanged(index: Int)

    fun onReset()
}
