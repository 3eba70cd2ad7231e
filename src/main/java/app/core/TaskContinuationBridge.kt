/*
 * Resumes a pending continuation from two kinds of completion. onComplete maps a task's outcome:
 * an exception becomes a failure, a cancellation cancels the continuation, and anything else
 * resumes with the task's result. onFailure and onResult resume only while the continuation is
 * still active, so a late second callback is dropped.
 */
package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.Result

class TaskContinuationBridge(
    private val continuation: PendingContinuation<Any?>
) : ResultCallback, OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val cont = this.continuation
        if (exception == null) {
            // The exception is checked first. A task with neither an exception nor a cancellation
            // is treated as successful.
            if (task.isCanceled) {
                cont.cancel(null)
            } else {
                cont.resumeWith(Result.success(task.result))
            }
        } else {
            val failure = Result.failure<Any?>(exception)
            cont.resumeWith(failure)
        }
    }

    override fun onFailure(value: Any?) {
        // The value must be a CredentialClearException; any other type throws a ClassCastException
        // here.
        val error = value as CredentialClearException
        val cont = this.continuation
        if (cont.isActive) {
            val failure = Result.failure<Any?>(error)
            cont.resumeWith(failure)
        }
    }

    override fun onResult(value: Any?) {
        // The cast only checks that the value is a Void or null. The continuation always resumes
        // with Unit.
        value as Void?
        val cont = this.continuation
        if (cont.isActive) {
            cont.resumeWith(Result.success(Unit))
        }
    }
}
