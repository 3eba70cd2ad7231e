// Stands in for com.facebook.internal.N, the R8-obfuscated form of the Facebook SDK's NativeProtocol statics (no served version holds this name).
package com.facebook.internal

import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException
import java.util.UUID

/** The native-protocol reads the copies make under their short names, passed on to the served SDK. */
object N {
    /** The call id a result intent carries, or null. */
    @JvmStatic
    fun i(intent: Intent?): UUID? = if (intent == null) null else NativeProtocol.getCallIdFromIntent(intent)

    /** The error data of a result intent, or null when it reports none. */
    @JvmStatic
    fun j(intent: Intent?): Bundle? = if (intent == null) null else NativeProtocol.getErrorDataFromResultIntent(intent)

    /** The exception the error data describes, or null. */
    @JvmStatic
    fun k(errorData: Bundle?): FacebookException? = NativeProtocol.getExceptionFromErrorData(errorData)

    /** The protocol version a result intent carries. */
    @JvmStatic
    fun o(intent: Intent?): Int = if (intent == null) 0 else NativeProtocol.getProtocolVersionFromIntent(intent)

    /** Whether the version puts results in a nested bundle. */
    @JvmStatic
    fun p(version: Int): Boolean = NativeProtocol.isVersionCompatibleWithBucketedIntent(version)
}
