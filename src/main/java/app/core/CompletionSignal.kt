package app.core

import kotlinx.coroutines.CompletableDeferred

/** Completed once, when a one-time job has run; later callers see it done and skip the job. */
class CompletionSignal {
    private val deferred = CompletableDeferred<Unit>()

    fun isDone(): Boolean = deferred.isCompleted

    /** Marks the job done; false when it already was. */
    fun complete(value: Unit): Boolean = deferred.complete(value)

    /** Suspends until the job is done. */
    suspend fun await() = deferred.await()
}
