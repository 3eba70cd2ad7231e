package app.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.Executor

/**
 * Runs a token request of [messaging] and completes [source] with its outcome. Kind 1 gets the
 * current registration token; any other kind deletes it (the result is then null).
 */
class MessagingTokenRunnable(
    private val messaging: FirebaseMessaging,
    private val source: TaskCompletionSource<Any?>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        try {
            val task = if (kind == 1) messaging.token else messaging.deleteToken()
            task.addOnCompleteListener { done ->
                if (done.isSuccessful) {
                    source.trySetResult(done.result)
                } else {
                    source.trySetException(done.exception ?: IllegalStateException("token request failed"))
                }
            }
        } catch (e: Exception) {
            source.trySetException(e)
        }
    }
}

/**
 * The executor [FirebaseMessaging] runs its initialisation work on (its private "initExecutor");
 * the calling thread when it can't be read.
 */
val FirebaseMessaging.f: Executor
    get() = try {
        val field = FirebaseMessaging::class.java.getDeclaredField("initExecutor")
        field.isAccessible = true
        field.get(this) as Executor
    } catch (e: ReflectiveOperationException) {
        Executor { it.run() }
    }
