/*
 * Forwards a lifecycle event to one observer while tracking the current state; observer and state
 * must both be set before the first event, or lateinit access throws.
 */
package app.core

import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner as FragmentArgs

class LifecycleEventDispatcher {

    lateinit var observer: LifecycleEventObserver
    lateinit var state: LifecycleState

    fun handleLifecycleEvent(owner: FragmentArgs?, event: LifecycleEvent) {
        // Moving down from RESUMED to STARTED lowers state to STARTED before the callback, while
        // moving up from CREATED to STARTED keeps CREATED during the callback.
        val newState = event.targetState
        // 回调期间先保持两者中较小的状态
        state = if (newState < state) newState else state
        // owner must be non-null, and state takes the event's target only after the callback
        // returns.
        observer.onStateChanged(owner!!, event)
        state = newState
    }
}
