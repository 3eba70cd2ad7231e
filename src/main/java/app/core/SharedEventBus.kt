package app.core

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object SharedEventBus {
    val flows = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any?>>()
    val stickyFlows = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any?>>()

    fun with(objectKey: Class<*>): MutableSharedFlow<Any?> {
        // One flow per class, created on first request and reused afterwards.
        flows.getOrPut(objectKey) { createSharedFlow(0, 2, 2) }
        return flows[objectKey] as MutableSharedFlow<Any?>
    }

    fun withSticky(): MutableSharedFlow<Any?> {
        // Every caller shares the single flow keyed by StickyEvent.
        stickyFlows.getOrPut(StickyEvent::class.java) { createSharedFlow(1, 2, 2) }
        return stickyFlows[StickyEvent::class.java] as MutableSharedFlow<Any?>
    }

    /** The bus for events of [eventClass]: post or emit to it, collect from it. */
    fun flowFor(eventClass: Class<*>): MutableSharedFlow<Any?> = with(eventClass)

    fun get(eventClass: Class<*>): MutableSharedFlow<Any?> = with(eventClass)

    fun instance(eventClass: Class<*>): MutableSharedFlow<Any?> = with(eventClass)

    /** [onBufferOverflow] is a BufferOverflow ordinal: 0 suspend, 1 drop oldest, 2 drop latest. */
    private fun createSharedFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: Int): MutableSharedFlow<Any?> =
        MutableSharedFlow(replay, extraBufferCapacity, BufferOverflow.values()[onBufferOverflow])

    /**
     * The bus the callers that post through a default instance reach: the sticky one, whose last
     * event a page that starts later still gets (the ad-closed event the For You queue waits for).
     */
    fun getDefault(): MutableSharedFlow<Any?> = withSticky()

    /** Posts [event] to the bus of its own class, without suspending. */
    fun post(event: Any) {
        flowFor(event.javaClass).post(event)
    }
}

/** Posts [event] without suspending; with the bus buffer full the event is dropped. */
fun MutableSharedFlow<Any?>.post(event: Any?) {
    tryEmit(event)
}
