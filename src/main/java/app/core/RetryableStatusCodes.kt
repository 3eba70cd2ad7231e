package app.core

import androidx.credentials.playservices.controllers.CredentialProviderBaseController

/**
 * The Play services status codes after which a credential request may be tried again.
 */
object RetryableStatusCodes {
    @JvmStatic
    val CODES: Set<Int>
        get() = CredentialProviderBaseController.retryables
}
