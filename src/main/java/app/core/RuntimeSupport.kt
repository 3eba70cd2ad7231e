package app.core

/** Whether the runtime has java.lang.ClassValue, which per-class caches prefer. */
object RuntimeSupport {
    @JvmField
    val isAvailable: Boolean = try {
        Class.forName("java.lang.ClassValue")
        true
    } catch (_: Throwable) {
        false
    }
}
