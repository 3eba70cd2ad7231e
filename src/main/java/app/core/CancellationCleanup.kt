/*
 * Runs one of three cancellation cleanups on the error it is given, chosen by kind. Kind 0 first
 * passes the error to the owner, then closes the BufferQueue held in the target's extra field and
 * hands every element still queued, paired with the error, to the listener. Kind 1 unregisters a
 * pre-draw listener. Any other kind removes a lifecycle observer, possibly by way of a dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlin.coroutines.EmptyCoroutineContext
import android.view.ViewTreeObserver.OnPreDrawListener as PreDrawListener
import kotlinx.coroutines.channels.ChannelResult.Failed as ChannelState

class CancellationCleanup(val owner: Any?, val target: Any?, val listener: Any?, val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (this.kind) {
            0 -> {
                val cancellableContinuationImpl = this.owner as MultiLambda
                cancellableContinuationImpl.invoke(e)
                val slotTableGroup = this.target as SystemInfoHelper
                val channel = slotTableGroup.extra as BufferQueue
                val chunkedData = this.listener as (Any?, Throwable) -> Any?
                var chunkedDataItem: Any?
                channel.closeWith(false, e)
                // The queue was closed just above with the error, and this loop drains it. Each
                // polled element goes to the listener together with the same error, and the loop
                // stops at the first null.
                do {
                    var result = channel.pollNext()
                    // A ChannelResult.Failed from pollNext means nothing could be taken, so it is
                    // turned into null and the loop ends there.
                    if (result is ChannelState) {
                        result = null
                    }
                    chunkedDataItem = result
                    if (chunkedDataItem != null) {
                        chunkedData.invoke(chunkedDataItem, e)
                        continue
                    } else {
                        return
                    }
                } while (true)
            }

            1 -> {
                val viewTreeObserver = this.target as ViewTreeObserver
                val onPreDrawListener = this.listener as PreDrawListener
                // Removing a listener from a ViewTreeObserver that is no longer alive throws, so
                // in that case the listener is removed from the view's current observer instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
                } else {
                    val viewPreDrawAwaiter = this.owner as ViewPreDrawAwaiter
                    viewPreDrawAwaiter.view.viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
                }
            }

            else -> {
                val baseDispatcher = this.owner as BaseDispatcher
                val lifecycleState = this.target as Lifecycle
                val singleEventObserver = this.listener as LifecycleObserver
                val emptyCoroutineContext = EmptyCoroutineContext
                // When the dispatcher reports that a dispatch is needed, the removal is posted as
                // an ObserverRunnable. Otherwise the observer is removed right here on the calling
                // thread.
                if (baseDispatcher.isDispatchNeeded(emptyCoroutineContext)) {
                    baseDispatcher.dispatch(
                        emptyCoroutineContext,
                        ObserverRunnable(lifecycleState, singleEventObserver, 1)
                    )
                } else {
                    lifecycleState.removeObserver(singleEventObserver)
                }
            }
        }
    }
}
