package app.core

import androidx.credentials.exceptions.ClearCredentialUnknownException

/**
 * Tells [callback] that clearing the credential state failed with [exception] (as a
 * ClearCredentialUnknownException carrying its message); [kind] is the dispatch kind the sign-out
 * passes (3).
 */
class SignOutFailureRunnable(
    @JvmField val kind: Int,
    @JvmField val callback: ResultCallback,
    @JvmField val exception: Exception,
) : Runnable {
    override fun run() {
        callback.onError(ClearCredentialUnknownException(exception.message))
    }
}
