package app.core

/** A continuation that a dispatched continuation's reusable slot may hold; [detach] cuts it from its parent job. */
interface ReusableContinuation {
    fun detach()
}
