package app.core

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A sign-in call that needs a reCAPTCHA token: it is made again with the token it is given. */
abstract class RecaptchaCall : Continuation<String?, Task<Any?>> {
    /** Makes the call with [token]. */
    abstract fun call(token: String?): Task<Any?>

    /** A failed token fetch fails the call with the same exception. */
    override fun then(task: Task<String?>): Task<Any?> {
        if (!task.isSuccessful) {
            return Tasks.forException(task.exception ?: IllegalStateException("reCAPTCHA token failed"))
        }
        return call(task.result)
    }
}
