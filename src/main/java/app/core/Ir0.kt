package app.core

import com.facebook.FacebookException
import com.facebook.share.internal.ShareInternalUtility

/**
 * The share-result reports a share dialog's result handler makes when no callback waits for
 * them: [Z] cancelled, [a0] failed, [i0] an outcome by name. The served SDK logs each one.
 */
object Ir0 {
    @JvmStatic
    fun Z() = ShareInternalUtility.invokeOnCancelCallback(null)

    @JvmStatic
    fun a0(error: FacebookException) = ShareInternalUtility.invokeOnErrorCallback(null, error)

    @JvmStatic
    fun i0(outcome: String, errorMessage: String?) {
        when (outcome) {
            "succeeded" -> ShareInternalUtility.invokeOnSuccessCallback(null, null)
            "cancelled" -> ShareInternalUtility.invokeOnCancelCallback(null)
            else -> ShareInternalUtility.invokeOnErrorCallback(null, errorMessage ?: outcome)
        }
    }
}
