package app.core

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

object CoroutineUtils {
    /** Orders two time marks by the sign of their difference. */
    fun compareTimeMarks(first: ComparableMark, second: ComparableMark): Int =
        (first - second).compareTo(0L)

    /** Throws the context's cancellation exception when its job is no longer active. */
    fun ensureActive(context: CoroutineContext) {
        context.ensureActive()
    }
}
