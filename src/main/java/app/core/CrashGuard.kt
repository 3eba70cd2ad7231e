package app.core

/** The crash shield of the copied SDK code under the names the login flow uses. */
object CrashGuard {
    /** Whether [o] already failed and is shielded, so its code is skipped. */
    @JvmStatic
    fun isDisabled(o: Any): Boolean = CrashShieldGuard.isShielded(o)

    /** Records that [o] failed with [e]. */
    @JvmStatic
    fun handle(o: Any, e: Throwable) = CrashShieldGuard.handleException(o, e)
}
