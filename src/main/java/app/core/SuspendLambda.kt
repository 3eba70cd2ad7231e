package app.core

/**
 * A compiled suspend lambda of the app: [arity] is the lambda's parameter count (a receiver and
 * the continuation count as parameters), [create] makes a fresh copy bound to a completion and
 * [invokeSuspend] runs its state machine. A lambda made without a completion (a template that
 * only [create] copies) has no context, as in Kotlin's own.
 */
abstract class SuspendLambda(
    @JvmField val arity: Int,
    completion: kotlin.coroutines.Continuation<*>?
) : InterceptedContinuation(
    completion?.context,
    @Suppress("UNCHECKED_CAST") (completion as kotlin.coroutines.Continuation<Any?>?)
) {
    override fun toString(): String =
        if (completion == null) "SuspendLambda(arity=$arity) ${javaClass.name}" else super.toString()
}
