package app.core

/** A handler node run when a job completes or is cancelled, with the cause (null on success). */
abstract class CompletionNode : JobListNode() {
    abstract fun invoke(throwable: Any?): Any?

    abstract fun onCancellation(throwable: Throwable?)
}
