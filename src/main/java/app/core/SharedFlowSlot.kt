package app.core

import kotlin.coroutines.Continuation

/**
 * One subscriber's slot of a shared flow ([SharedFlowBase]): taken by a collector while it
 * collects, given back when it stops.
 */
abstract class SharedFlowSlot {
    /** Takes this slot for a collector of [base]; false when it is already taken. */
    abstract fun tryAllocate(base: SharedFlowBase): Boolean

    /** Gives this slot back and returns the waiters to resume once outside the lock. */
    abstract fun release(base: SharedFlowBase): Array<Continuation<Unit>?>
}
