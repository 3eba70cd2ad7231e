package app.core

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/**
 * Ends an activation: once the fetched config was stored as the active one, the fetched store is
 * cleared and the rollouts subscribers are told. Yields whether the activation succeeded.
 */
class ActivationContinuation(@JvmField val handler: ConfigActivationHandler) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) return false
        handler.fetchedStore.clear()
        val container = task.result as ConfigContainer?
        if (container != null) {
            handler.subscriptionManager.publish(container)
        }
        return true
    }
}
