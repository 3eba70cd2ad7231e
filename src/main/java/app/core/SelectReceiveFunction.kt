/*
 * A function reference, shared as one instance, that registers a select clause for receiving from
 * a Channel. Each loop round claims the next receive index, maps it to a segment and a slot, and
 * tries to update that cell for the select. The loop ends when the channel is closed, when the
 * select suspends on the cell, or when a result is obtained; a retry or a missing segment starts
 * another round.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

class SelectReceiveFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    ItemClickCallback {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        val self = p1 as Channel
        val select = p2 as SelectClause
        var currentSegment =
            (Channel.receiveSegmentField.get(self) as ChannelSegment)

        while (true) {
            if (self.isReceiveClosed()) {
                (select as SelectRegistration).pendingResult = ChannelConstants.CLOSED_MARKER
                return
            }

            // claim the next receive cell and locate the segment holding it
            val enqIdx = Channel.receiversField.getAndIncrement(self)
            // Example: with a segment size of 32, index 70 maps to segment 2, slot 6.
            val id = enqIdx / ChannelConstants.SEGMENT_SIZE
            val i = (enqIdx % ChannelConstants.SEGMENT_SIZE).toInt()

            val segment = if (currentSegment.segmentId == id) {
                currentSegment
            } else {
                // A null restarts the loop, which claims a new index and leaves this one unused.
                self.findSegment(id, currentSegment) ?: continue
            }

            val result = self.updateCellOnReceive(segment, i, enqIdx, select)
            if (result === ChannelConstants.SUSPENDED) {
                (select as? SegmentWaiter)?.attachToSegment(segment, i)
                return
            }
            if (result === ChannelConstants.RETRY) {
                // Old segments are unlinked only when senders have already reached this index.
                if (enqIdx < self.sendersCount()) {
                    segment.clearPrevious()
                }
                currentSegment =
                    segment as ChannelSegment
                continue
            }
            if (result === ChannelConstants.UNEXPECTED) throw IllegalStateException("unexpected")

            segment.clearPrevious()
            (select as SelectRegistration).pendingResult = result
            return
        }
    }

    companion object {
        @JvmField
        val instance: SelectReceiveFunction = SelectReceiveFunction(
            3,
            Channel::class.java,
            "registerSelectForReceive",
            "registerSelectForReceive(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0
        )
    }
}
