/*
 * Watches a lifecycle in one of two ways, chosen by kind. With kind 0 it pauses a dispatch queue
 * below RESUMED and resumes and drains it on reaching RESUMED. At DESTROYED it cancels the job and
 * detaches. With any other kind it removes a provider entry from its wrapper on ON_DESTROY.
 */
package app.core

class LifecycleAwareObserver(
    val kind: Int,
    val owner: Any,
    val job: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: LifecycleEvent) {
        when (kind) {
            0 -> {
                val lifecycleDispatchObserver = owner as LifecycleDispatchObserver
                val job = this.job as Job
                if (source.lifecycle.currentState == LifecycleState.DESTROYED) {
                    job.cancel(null)
                    lifecycleDispatchObserver.detach()
                } else {
                    val state = source.lifecycle.currentState
                    val queue = lifecycleDispatchObserver.dispatchQueue
                    // STARTED or CREATED pauses the queue; only a return to RESUMED from the
                    // paused state drains the queued work.
                    if (state < LifecycleState.RESUMED) {
                        queue.paused = true
                    } else if (queue.paused) {
                        // A finished queue throws instead of resuming.
                        if (queue.finished) {
                            throw IllegalStateException("Cannot resume a finished dispatcher")
                        }
                        queue.paused = false
                        queue.drain()
                    }
                }
            }

            else -> {
                val observerWrapper = owner as ObserverWrapper
                val entry = job as ProviderEntry
                if (event == LifecycleEvent.ON_DESTROY) {
                    observerWrapper.remove(entry)
                }
            }
        }
    }
}
