package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes values on to [collector], but only from the coroutine that collects ([collectContext]):
 * an emission from another job breaks the flow's context rule and throws.
 */
class ContextCheckingCollector(
    private val collector: FlowCollector<Any?>,
    private val collectContext: CoroutineContext
) : FlowCollector<Any?> {

    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released and can't emit any more" }
        val context = currentCoroutineContext()
        context.ensureActive()
        check(context[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected. " +
                "Child of ${context[Job]}, expected child of ${collectContext[Job]}."
        }
        collector.emit(value)
    }

    /** Ends the emitting block: later emissions fail. */
    fun releaseIntercepted() {
        released = true
    }
}
