/*
 * A cancellation exception that carries its Job, compares equal by message, job and cause, and
 * skips capturing a stack trace.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class JobCancellationException(
    message: String?,
    cause: Throwable?,
    @Transient public val job: Job,
) : CancellationException(message) {
    init {
        // The superclass constructor takes only a message, so the cause is attached afterwards; a
        // null cause is left unset.
        if (cause != null) initCause(cause)
    }

    override fun equals(other: Any?): Boolean =
        other === this ||
            other is JobCancellationException && other.message == message && other.job == job && other.cause == cause

    override fun hashCode(): Int = (((message!!.hashCode() * 31) + job.hashCode()) * 31) + (cause?.hashCode() ?: 0)

    override fun fillInStackTrace(): Throwable {
        // The trace is left empty, which keeps creating and throwing this exception cheap.
        stackTrace = emptyArray<StackTraceElement>()
        return this
    }

    override fun toString(): String = super.toString() + "; job=$job"
}
