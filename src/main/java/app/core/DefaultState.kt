package app.core

/** The state a shared-flow slot holds before any value or waiter is assigned to it. */
class DefaultState {
    override fun toString(): String = "DefaultState"
}
