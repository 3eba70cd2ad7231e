package app.core

/**
 * A handler told when a job or continuation completes or is cancelled: [invoke] on completion,
 * [onCancelled] on cancellation (which by default does what [invoke] does).
 */
abstract class CancelHandler2 : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)

    open fun onCancelled(cause: Throwable?) = invoke(cause)
}
