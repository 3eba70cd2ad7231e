package app.core

/** The crash shield under the short names some copies call it by: [b] isShielded, [a] handleException. */
object Ao {
    @JvmStatic
    fun a(o: Any, e: Throwable) = CrashShieldGuard.handleException(o, e)

    @JvmStatic
    fun b(o: Any): Boolean = CrashShieldGuard.isShielded(o)
}
