/*
 * Describes a flow by three settings (context, channel capacity, overflow policy) and hands
 * collection to a ChannelFlowCollector inside a coroutine scope. Subclasses supply collectTo and
 * build copies through withContextAndCapacity. fuse merges operators applied later into these
 * settings and returns this instance when nothing changes, so chained buffer or context calls
 * produce no extra flow layers.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.FusibleFlow

abstract class ChannelFlow<T : Any>(val context: CoroutineContext, val capacity: Int, val onBufferOverflow: BufferOverflow) : FusibleFlow<T> {
    abstract fun withContextAndCapacity(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    /**
     * coroutineScope makes collect return only after every coroutine the collector starts in this
     * scope has finished.
     */
    override suspend fun collect(collector: FlowCollector<T>) = coroutineScope {
        ChannelFlowCollector(collector, this@ChannelFlow).run()
    }

    abstract suspend fun collectTo(scope: SharedFlowHolder)

    open fun channelOrNull(): Flow<T>? = null

    final override fun fuse(
        newContext: CoroutineContext,
        newCapacity: Int,
        newOverflow: BufferOverflow,
    ): Flow<T> {
        val context1 = context
        val onBufferOverflow1 = onBufferOverflow
        val capacity1 = capacity

        // In a context sum the right-hand elements win, so this flow's own context elements
        // override same-keyed ones from newContext.
        val context = newContext + context1
        val capacity2: Int
        val onBufferOverflow: BufferOverflow

        // A suspending buffer merges the two capacities; any other policy replaces both capacity
        // and overflow with the new ones. For example 64 and 32 give 96, and -2 with 10 gives 10.
        if (newOverflow == BufferOverflow.SUSPEND) {
            // -3: optional channel, -2: buffered; an overflowing sum becomes unlimited
            capacity2 = when {
                capacity1 == -3 -> newCapacity
                newCapacity == -3 -> capacity1
                capacity1 == -2 -> newCapacity
                newCapacity == -2 -> capacity1
                else -> {
                    val b = capacity1 + newCapacity
                    if (b >= 0) b else Int.MAX_VALUE
                }
            }
            onBufferOverflow = onBufferOverflow1
        } else {
            capacity2 = newCapacity
            onBufferOverflow = newOverflow
        }

        // With settings unchanged the same instance comes back and no copy is built.
        if (context == context1 && capacity2 == capacity1 && onBufferOverflow == onBufferOverflow1) return this

        return withContextAndCapacity(context, capacity2, onBufferOverflow);
    }

    /**
     * Lists only settings that differ from their defaults, e.g. "MyFlow[capacity=64]" when only
     * the capacity is set.
     */
    override fun toString(): String {
        val instance = ArrayList<String>(4)
        if (context !== EmptyCoroutineContext) instance.add("context=$context")
        // -3: optional channel
        if (capacity != -3) instance.add("capacity=$capacity")
        if (onBufferOverflow != BufferOverflow.SUSPEND) instance.add("onBufferOverflow=$onBufferOverflow")

        return javaClass.simpleName + "[" + instance.joinToString(separator = ", ") + "]"
    }
}
