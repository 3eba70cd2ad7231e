package app.core

val noThreadElements = app.core.Sentinel("NO_THREAD_ELEMENTS", 1)

val countFold = CountFoldOp

val updateFold = ContextElementMerger

val elementsFold = ThreadContextFold

fun restoreThreadContext(
    context: kotlin.coroutines.CoroutineContext,
    oldState: Any?,
) {
    // Update found no thread elements, so there is nothing to restore.
    if (oldState === app.core.noThreadElements) {
        return
    }
    // A state that is not a ThreadState belongs to a single element, which the fold locates to
    // restore it.
    if (oldState !is app.core.ThreadState) {
        val threadLocalElement = context.fold(null, app.core.updateFold) as ThreadLocalElement<Any?>
        threadLocalElement.setThreadState(oldState)
    } else {
        // Restores in reverse order of update, so saved values unwind last-in first-out.
        for (i in oldState.elements.lastIndex downTo 0) {
            val threadLocalElement2 = oldState.elements[i]!! as ThreadLocalElement<Any?>
            threadLocalElement2.setThreadState(oldState.contexts[i])
        }
    }
}

fun threadContextSize(context: kotlin.coroutines.CoroutineContext): Any = context.fold(0, app.core.countFold)!!

fun updateThreadContext(
    context: kotlin.coroutines.CoroutineContext,
    oldState: Any?,
): Any? {
    // Without a cached state the elements are counted; zero yields the sentinel and a count builds
    // a ThreadState.
    val state = oldState ?: threadContextSize(context)
    if (state === 0) {
        return app.core.noThreadElements
    }
    if (state is Int) {
        return context.fold(app.core.ThreadState(state, context), app.core.elementsFold)
    }
    // Any other state is treated as the single element itself.
    return (state as ThreadLocalElement<Any?>).updateThreadState(context)
}
