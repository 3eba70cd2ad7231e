// Stands in for com.facebook.J, the R8-obfuscated form of the Facebook SDK's user settings check before app events are logged (no served version holds this name).
package com.facebook

/** The user settings calls the copies make under their short names. */
object J {
    /** Whether app events may be logged automatically. */
    @JvmStatic
    fun c(): Boolean = FacebookSdk.getAutoLogAppEventsEnabled()
}
