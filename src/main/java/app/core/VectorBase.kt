package app.core

/** An element of a vector drawable's tree (a group or a path). */
abstract class VectorBase {
    /** Whether the element's look depends on the drawable state. */
    open fun isStateful(): Boolean = false

    /** Applies a new drawable state; true when the element changed. */
    open fun onStateChanged(stateSet: IntArray): Boolean = false
}
