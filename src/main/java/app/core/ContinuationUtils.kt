package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

/** Continuation helpers as compiled suspend code calls them. */
object ContinuationUtils {
    /** [continuation] wrapped by its context's dispatcher, if any. */
    @JvmStatic
    fun <T> intercepted(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()
}
