package app.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/** Job helpers in the static form the comment loads call them in. */
object JobExtensions {
    /** Cancels [job] and waits until it has finished. */
    @JvmStatic
    suspend fun cancelAndJoin(job: Job) = job.cancelAndJoin()
}

/** Network result helpers in the static form the comment loads call them in. */
object NetworkResultExtensions {
    /** The failure a result carries, or null for a success. */
    @JvmStatic
    fun getFailure(result: Any?): Throwable? = (result as? Result<*>)?.exceptionOrNull()
}
