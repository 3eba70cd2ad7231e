/*
 * Collector that wraps each value with its fixed index and sends it into a shared channel. Several
 * flows can feed one channel this way and the receiver can still tell their values apart. After
 * each send it yields. First it checks for cancellation. A dispatcher that needs dispatching gets
 * the continuation queued on it. Otherwise the continuation is dispatched with a YieldMarker, and
 * if the marker reports an unconfined dispatcher, pending unconfined work on the current event
 * loop is run or the continuation is queued behind it.
 */
package app.core

import app.core.DispatchedYieldContinuation as InterceptedContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class IndexedFlowCollector<T>(
    val flow: ValueChannel<IndexedValue<T>>,
    val index: Int,
) : ValueCollector<T> {
    override suspend fun emit(value: T) {
        flow.send(IndexedValue(index, value))
        // Gives other coroutines a chance to run after each sent value.
        suspendCoroutineUninterceptedOrReturn<Unit> { frame ->
            val context = frame.context
            // Throws if the coroutine was cancelled, so a cancelled collector stops right after
            // its send.
            ActiveChecks.ensureActive(context)
            val dispatched = Interception.intercepted(frame) as? InterceptedContinuation
            // With no dispatched continuation there is nothing to yield to, so the call returns
            // without suspending.
            if (dispatched == null) {
                Unit
            } else {
                val dispatcher = dispatched.dispatcher
                // The continuation is queued with a Unit result and the call suspends until the
                // dispatcher resumes it.
                if (dispatcher.isDispatchNeeded(context)) {
                    dispatched.state = Unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatch(context, dispatched)
                    COROUTINE_SUSPENDED
                } else {
                    val marker = YieldMarker(YieldMarker.key)
                    val markedContext = context + marker
                    dispatched.state = Unit
                    dispatched.resumeMode = 1
                    dispatcher.dispatch(markedContext, dispatched)
                    // If the dispatcher did not report itself as unconfined, the dispatch above
                    // has queued the continuation, so the call suspends.
                    if (marker.dispatcherWasUnconfined) {
                        val eventLoop = EventLoops.current()
                        // An empty or absent unconfined queue means no other work is waiting, so
                        // the call continues without suspending.
                        if (eventLoop.unconfinedQueue?.isEmpty() == false) {
                            // At or above 4294967296 (2^32) the continuation joins the loop's
                            // unconfined queue and the call suspends. Below that, this frame
                            // drains the queue itself.
                            if (eventLoop.useCount >= 4294967296L) {
                                dispatched.state = Unit
                                dispatched.resumeMode = 1
                                eventLoop.dispatchUnconfined(dispatched)
                                COROUTINE_SUSPENDED
                            } else {
                                // The use count is raised for the whole drain and lowered in
                                // finally, so it is restored even when a task throws. Exceptions
                                // go to handleFatalException.
                                eventLoop.incrementUseCount(true)
                                try {
                                    dispatched.run()
                                    // Keeps running queued unconfined events until
                                    // processUnconfinedEvent returns false.
                                    while (eventLoop.processUnconfinedEvent()) {
                                    }
                                } catch (e: Throwable) {
                                    dispatched.handleFatalException(e, null)
                                } finally {
                                    eventLoop.decrementUseCount(true)
                                }
                                Unit
                            }
                        } else {
                            Unit
                        }
                    } else {
                        COROUTINE_SUSPENDED
                    }
                }
            }
        }
    }
}
