package app.core

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The Facebook SDK's crash shield with the object first: code that failed once for an object is
 * skipped for it afterwards.
 */
object CrashShield {
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) = CrashShieldHandler.handleThrowable(e, o)
}

/** The same shield under the name the layout watcher uses. */
typealias CrashShields = CrashShield
