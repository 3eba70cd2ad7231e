package app.core

import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction

/**
 * Retries a call made with a reCAPTCHA token once when the token was refused: a fresh token of
 * [provider] for [tenantId] and [action] is fetched and [call] made again. Other outcomes pass on.
 */
class RecaptchaRetry(
    @JvmField val tenantId: String?,
    @JvmField val provider: RecaptchaTokenProvider,
    @JvmField val action: RecaptchaAction?,
    @JvmField val call: RecaptchaCall
) : Continuation<Any?, Task<Any?>> {

    override fun then(task: Task<Any?>): Task<Any?> {
        val e = task.exception
        if (task.isSuccessful || e == null || !zzaei.zzd(e)) {
            return task
        }
        return provider.fetchToken(tenantId, true, action).continueWithTask(call)
    }
}
