/*
 * Links a dispatch queue to a lifecycle by registering an observer, unless the lifecycle is
 * already DESTROYED; detach unregisters the observer, marks the queue finished and drains it.
 */
package app.core

import kotlinx.coroutines.Job as CancellableJob

class LifecycleDispatchObserver(val lifecycle: AppLifecycle, val dispatchQueue: RunnableQueue, job: CancellableJob) {

    val observer: LifecycleAwareObserver

    public fun detach() {
        lifecycle.removeObserver(observer)
        dispatchQueue.finished = true
        dispatchQueue.drainQueue()
    }

    init {
        // Assigned first, because detach below reads it.
        this.observer = LifecycleAwareObserver(0, this, job)
        if (lifecycle.currentState === LifecycleState.DESTROYED) {
            job.cancel(null)
            detach()
        } else {
            lifecycle.addObserver(observer)
        }
    }
}
