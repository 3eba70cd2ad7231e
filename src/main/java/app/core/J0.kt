package app.core

/**
 * A subscriber slot of a [SharedFlowBase]: [tryLock] takes it for a collector, and [tryRelease]
 * gives it back, returning the suspended waiters that are to be resumed.
 */
abstract class J0 {
    abstract fun tryLock(base: SharedFlowBase): Boolean

    abstract fun tryRelease(base: SharedFlowBase): Array<out Any?>
}
