package app.core

/**
 * The state of a cancellable task resumed with [result]; [idempotentResume] is the token of a
 * resume that may be repeated (tryResume), null for an ordinary one. (The marker of a finished
 * continuation is CompletedContinuation.)
 */
class CompletedResume(
    @JvmField val result: Any?,
    @JvmField val idempotentResume: Any? = null
) {
    override fun toString(): String = "CompletedResume[$result, $idempotentResume]"
}
