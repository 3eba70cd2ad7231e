/*
 * Runs as a consumer loop over a channel taken from owner.extra. Each pass receives one element by
 * hand through the channel's segment and cell protocol and passes it to the block in owner.dao. It
 * then decrements the AtomicInteger behind owner.pager and returns Unit when that counter reaches
 * zero. label records where the loop suspended: 1 means inside the receive, 2 means inside the
 * consumer. Resuming at either point goes on to the same decrement-and-loop path. A channel closed
 * for receive ends the loop by throwing its receive exception.
 */
package app.core

import app.core.ElementConsumer as CoroutineUtil
import app.core.SuspendState as CoroutineSingletons
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that receives queued messages from the channel and hands each one to the consumer
 * until the pending-message counter drops to zero.
 */
internal class SemaphoreAcquireCoroutine(
    val owner: SystemInfoHelper,
    completion: Continuation?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Holds the consumer across a suspended receive, so the label-1 resume can hand it the
     * element; it is cleared before the call.
     */
    var pendingBlock: CoroutineUtil? = null
    /**
     * 0 means the first run, 1 means suspended in the receive, and 2 means suspended in the
     * consumer; any other value throws.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation): Continuation =
        SemaphoreAcquireCoroutine(owner, completion)

    /**
     * Each invocation runs on a fresh instance from create, so label starts at 0 and pendingBlock
     * starts at null.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope?, p2 as Continuation) as SemaphoreAcquireCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED

        if (label != 0) {
            if (label == 1) {
                // At label 1, result is the element the parked receive was resumed with.
                val block = pendingBlock
                ResultUtils.throwOnFailure(result)
                pendingBlock = null
                // label moves to 2 before the consumer runs, so if the consumer suspends, its
                // resume goes straight to the decrement.
                label = 2
                if (block!!.invoke(result, this) === suspendResult) {
                    return suspendResult
                }
            } else if (label == 2) {
                ResultUtils.throwOnFailure(result)
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // One element is done. If nothing else changes the counter, a counter of 2 gives two
            // consumer calls and then Unit.
            if (((owner.pager as MultiValueWrapper).target as AtomicInteger).decrementAndGet() == 0) {
                return Unit
            }
        } else {
            ResultUtils.throwOnFailure(result)
            // The first entry requires at least one pending message; a counter of zero makes check
            // throw IllegalStateException.
            check(((owner.pager as MultiValueWrapper).target as AtomicInteger).get() > 0)
        }

        consume@ while (true) {
            // Throws if the owner's scope has been cancelled, which stops the loop between
            // elements.
            CoroutineUtils.ensureActive((owner.database as AppCoroutineScope).coroutineContext)
            val block = owner.dao as CoroutineUtil
            val channel = owner.extra as Channel
            // Set before receiving, so a suspension inside the receive resumes at label 1 with
            // this consumer.
            pendingBlock = block
            label = 1

            val receivers = Channel.receiversUpdater
            val receiveSegments = Channel.receiveSegmentUpdater
            var segment = receiveSegments.get(channel) as ChannelSegment
            while (!channel.isClosedForReceive()) {
                // Each attempt claims a new receive ticket. The ticket divided by SEGMENT_SIZE
                // picks the segment and the remainder picks the cell; if SEGMENT_SIZE were 32,
                // ticket 70 would be cell 6 of segment 2.
                val receiverIndex = receivers.getAndIncrement(channel)
                val segmentSize = ChannelSymbols.SEGMENT_SIZE
                val segmentId = receiverIndex / segmentSize
                val cellIndex = (receiverIndex % segmentSize).toInt()
                if (segment.id != segmentId) {
                    // A null segment drops this ticket, and the loop re-checks the closed state
                    // and claims another.
                    segment = channel.findSegmentReceive(segmentId, segment) ?: continue
                }
                // No waiter is passed, so this attempt cannot park; that is why SUSPEND is
                // rejected just below.
                var element = channel.updateCellReceive(segment, cellIndex, receiverIndex, null)
                val suspendMarker = ChannelSymbols.SUSPEND
                if (element === suspendMarker) {
                    throw IllegalStateException("unexpected")
                }
                val failedMarker = ChannelSymbols.FAILED
                if (element !== failedMarker) {
                    if (element === ChannelSymbols.SUSPEND_NO_WAITER) {
                        // No element yet: suspend until a sender fills a cell or the channel closes
                        val waiter = ContinuationFactory.getOrCreateReusable(ContinuationUtils.intercepted(this))
                        // The do-while(false) only gives break@receive a block to leave once the
                        // waiter is parked, resumed or failed.
                        receive@ do {
                            try {
                                var cellResult = channel.updateCellReceive(segment, cellIndex, receiverIndex, waiter)
                                if (cellResult === suspendMarker) {
                                    // The waiter is parked in this cell, and cancellation is tied
                                    // to the cell.
                                    waiter.invokeOnCancellation(segment, cellIndex)
                                } else {
                                    if (cellResult === failedMarker) {
                                        if (receiverIndex < channel.getSendersCounter()) {
                                            segment.cleanPrev()
                                        }
                                        var current = receiveSegments.get(channel) as ChannelSegment
                                        // Retries with fresh tickets, now passing the waiter. The
                                        // loop ends by parking the waiter, finding an element, or
                                        // failing the waiter once the channel is closed.
                                        while (true) {
                                            if (channel.isClosedForReceive()) {
                                                waiter.resumeWith(ResultUtils.createFailure(channel.getReceiveException()))
                                                break@receive
                                            }
                                            val nextReceiverIndex = receivers.getAndIncrement(channel)
                                            val nextSegmentSize = ChannelSymbols.SEGMENT_SIZE
                                            val nextSegmentId = nextReceiverIndex / nextSegmentSize
                                            val nextCellIndex = (nextReceiverIndex % nextSegmentSize).toInt()
                                            val next = if (current.id != nextSegmentId) {
                                                channel.findSegmentReceive(nextSegmentId, current) ?: continue
                                            } else {
                                                current
                                            }
                                            cellResult = channel.updateCellReceive(next, nextCellIndex, nextReceiverIndex, waiter)
                                            if (cellResult === ChannelSymbols.SUSPEND) {
                                                waiter.invokeOnCancellation(next, nextCellIndex)
                                                break@receive
                                            }
                                            if (cellResult === ChannelSymbols.FAILED) {
                                                if (nextReceiverIndex < channel.getSendersCounter()) {
                                                    next.cleanPrev()
                                                }
                                                current = next
                                                continue
                                            }
                                            if (cellResult === ChannelSymbols.SUSPEND_NO_WAITER) {
                                                throw IllegalStateException("unexpected")
                                            }
                                            next.cleanPrev()
                                            break
                                        }
                                    } else {
                                        segment.cleanPrev()
                                    }
                                    // An element was found without parking, so the waiter is
                                    // resumed at once and getResult returns that element.
                                    waiter.resume(null, cellResult)
                                }
                            } catch (e: Throwable) {
                                // On any exception, the reusable continuation claimed above is
                                // released before rethrowing.
                                waiter.releaseClaimedReusable()
                                throw e
                            }
                        } while (false)
                        // This is either the received element or the suspension marker when the
                        // waiter was parked.
                        element = waiter.getResult()
                    } else {
                        segment.cleanPrev()
                    }
                    // Parked: label is already 1, so the element comes back as result on resume.
                    if (element === suspendResult) {
                        return suspendResult
                    }
                    pendingBlock = null
                    label = 2
                    if (block.invoke(element, this) === suspendResult) {
                        return suspendResult
                    }
                    if (((owner.pager as MultiValueWrapper).target as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                    continue@consume
                }
                // A FAILED cell skips this ticket, and the while loop claims the next one.
                if (receiverIndex < channel.getSendersCounter()) {
                    segment.cleanPrev()
                }
            }
            // Reached only once the channel is closed for receive.
            throw channel.getReceiveException()
        }
    }
}
