// Stands in for com.facebook.internal.a, the R8-obfuscated form of the Facebook SDK's Logger statics (no served version holds this name).
package com.facebook.internal

import com.facebook.LoggingBehavior

/** The logger calls the copies make under their short names. */
object a {
    /** Logs the message under the tag when the behaviour is enabled. */
    @JvmStatic
    fun c(behavior: LoggingBehavior, tag: String, message: String) = Logger.log(behavior, tag, message)
}
