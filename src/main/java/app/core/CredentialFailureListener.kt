/*
 * Turns a failed credential task into an error type and a message, and passes both to the activity
 * together with the activity's receiver. The mode picks the flow. Mode 0 is a create-key failure,
 * 1 is a save-password failure, 2 is a sign-in intent failure, and any other value is a
 * begin-sign-in failure. An ApiException whose status code is in RetryableStatusCodes.CODES is
 * reported as interrupted, and anything else as unknown or as no credentials.
 */
package app.core

import androidx.credentials.playservices.HiddenActivity
import app.core.credentials.a
import app.core.credentials.n
import app.core.credentials.v
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener

class CredentialFailureListener(val activity: HiddenActivity, val mode: Int) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (mode == 0) {
            val requestCode: Int = HiddenActivity.v

            // Example: an ApiException with a code in RetryableStatusCodes.CODES gives
            // CREATE_INTERRUPTED, while the same type with another code, or any other exception,
            // gives CREATE_UNKNOWN.
            val errorType: String = when (exception) {
                is ApiException -> if (exception is ApiException && RetryableStatusCodes.CODES.contains(exception.statusCode)) "CREATE_INTERRUPTED" else "CREATE_UNKNOWN"

                else -> "CREATE_UNKNOWN"
            }
            // The !! throws if the activity's receiver is null, and then nothing is reported.
            val receiver = activity.n!!

            activity.a(receiver, errorType, "During create public key credential, fido registration failure: " + exception.message)
        } else if (mode == 1) {
            val requestCode: Int = HiddenActivity.v

            val errorType: String = when (exception) {
                is ApiException -> if (exception is ApiException && RetryableStatusCodes.CODES.contains(exception.statusCode)) "CREATE_INTERRUPTED" else "CREATE_UNKNOWN"

                else -> "CREATE_UNKNOWN"
            }
            val receiver = activity.n!!

            activity.a(receiver, errorType, "During save password, found password failure response from one tap " + exception.message)
        } else if (mode == 2) {
            val requestCode: Int = HiddenActivity.v

        // Get flows report GET_NO_CREDENTIALS for non-retryable failures, where create flows
        // report an unknown error.
        val errorType : String = when (exception){
            is ApiException -> if (exception is ApiException && RetryableStatusCodes.CODES.contains(exception.statusCode)) "GET_INTERRUPTED" else "GET_NO_CREDENTIALS"

            else -> "GET_NO_CREDENTIALS"
        }
            val receiver = activity.n!!

            activity.a(receiver, errorType, "During get sign-in intent, failure response from one tap: " + exception.message)
        } else {
            // Reached for every mode other than 0, 1 and 2.
            val requestCode: Int = HiddenActivity.v

        val errorType : String = when (exception){
            is ApiException -> if (exception is ApiException && RetryableStatusCodes.CODES.contains(exception.statusCode)) "GET_INTERRUPTED" else "GET_NO_CREDENTIALS"

            else -> "GET_NO_CREDENTIALS"
        }
            val receiver = activity.n!!

            activity.a(receiver, errorType, "During begin sign in, failure response from one tap: " + exception.message)
        }
    }
}
