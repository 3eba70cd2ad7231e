package app.core

/** Turns a pending request into what is sent on. */
fun interface ValueTransformer {
    fun transform(request: PendingRequest): Any
}
