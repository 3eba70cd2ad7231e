package app.core

/**
 * The owner of a request whose failure is handed on by [EventDispatchRunnable]: [stateHolder] is
 * looked up when the failure is delivered and receives it through [Dispatcher.dispatch].
 */
interface EventOwner {

    /** Receives the request's failure. */
    fun interface Dispatcher {
        fun dispatch(event: FailureResult2)
    }

    fun stateHolder(): Dispatcher
}
