package app.core

/** A source of one page of items, loaded when asked (its continuation: [DataSuspendContinuation]). */
interface Deferred {
    suspend fun loadPage(): Any?
}
