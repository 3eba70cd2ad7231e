@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

/** Raw coroutine results: a failure is Kotlin's own failure box, which ResultUtils.throwOnFailure rethrows. */
object Results {
    @JvmStatic
    fun createFailure(exception: Throwable): Any = kotlin.createFailure(exception)

    /** The failure [value] holds, or null when it is a plain value. */
    @JvmStatic
    fun exceptionOf(value: Any?): Throwable? = (value as? Result.Failure)?.exception
}
