package app.core

import com.google.android.gms.common.api.CommonStatusCodes

/**
 * The Play services status codes after which a credential request may be tried again: a network
 * error, or the connection suspended during the call (the credentials library's own set).
 */
object RetryableStatusCodes {
    @JvmField
    val CODES: Set<Int> = setOf(CommonStatusCodes.NETWORK_ERROR, CommonStatusCodes.CONNECTION_SUSPENDED_DURING_CALL)
}
