package app.core

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** A sign-in call that needs a reCAPTCHA token: it is made again with the token it is given. */
abstract class RecaptchaCall : Continuation<String?, Task<Any?>> {
    /** Makes the call with [token]. */
    abstract fun call(token: String?): Task<Any?>

    override fun then(task: Task<String?>): Task<Any?> {
        if (!task.isSuccessful) {
            return Tasks2.failed(task.exception)
        }
        return call(task.result)
    }

    private object Tasks2 {
        fun failed(e: Exception?): Task<Any?> =
            com.google.android.gms.tasks.Tasks.forException(e ?: IllegalStateException("reCAPTCHA token failed"))
    }
}
