package app.core

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A shared flow that also keeps its replayed values in [buffer]: a ring of [bufferSize] values
 * from index [head] on (read with [SharedFlowBuffers.elementAt]), so a subclass can read the
 * newest one. [overflow] is the ordinal of the BufferOverflow policy.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class BufferedSharedFlow private constructor(
    private val flow: MutableSharedFlow<Int>,
    private val replay: Int,
) : MutableSharedFlow<Int> by flow {

    constructor(replay: Int, bufferCapacity: Int, overflow: Int) : this(
        MutableSharedFlow(
            replay,
            if (bufferCapacity - replay < 0) 0 else bufferCapacity - replay,
            BufferOverflow.entries[overflow]
        ),
        replay
    )

    /** The ring of replayed values; its size is a power of two. */
    var buffer: Array<Any?>? = null

    /** The index of the oldest replayed value; the newest is at head + bufferSize - 1. */
    var replayIndex: Long = 0L

    var bufferSize: Int = 0

    private var emitted: Long = 0L

    fun head(): Long = replayIndex

    override fun tryEmit(value: Int): Boolean {
        synchronized(this) {
            val emittedNow = flow.tryEmit(value)
            if (emittedNow) keep(value)
            return emittedNow
        }
    }

    override suspend fun emit(value: Int) {
        flow.emit(value)
        synchronized(this) { keep(value) }
    }

    private fun keep(value: Int) {
        val capacity = Integer.highestOneBit(maxOf(replay, 1) * 2 - 1)
        val ring = buffer ?: arrayOfNulls<Any?>(capacity).also { buffer = it }
        ring[(emitted and (ring.size - 1).toLong()).toInt()] = value
        emitted++
        bufferSize = minOf(emitted, maxOf(replay, 1).toLong()).toInt()
        replayIndex = emitted - bufferSize
    }
}

object SharedFlowBuffers {
    /** The value at [index] of the ring [buffer]. */
    @JvmStatic
    fun elementAt(buffer: Array<Any?>, index: Long): Any? = buffer[(index and (buffer.size - 1).toLong()).toInt()]
}
