package app.core

import com.google.android.gms.tasks.Task

/**
 * A request that must carry a reCAPTCHA token: verifyToken sends it with [token] and gives the
 * request's task.
 */
fun interface RecaptchaTokenCall {
    fun verifyToken(token: String): Task<*>
}
