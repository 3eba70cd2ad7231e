package app.core

/**
 * A waiter that is resumed with a result value.
 */
interface WaitingContinuation {
    fun resumeWith(result: Any?)
}
