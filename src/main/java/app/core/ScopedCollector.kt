/*
 * Keeps at most one child job per flow. Each emitted value cancels the previous job and waits for
 * it to finish. It then launches a DelegatingCoroutine that runs the transform on the value into
 * downstream, and stores that job in the shared ref.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ScopedCollector(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val transform: ScopeTransform,
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        jobRef.element?.let { current ->
            current.cancel(FlowChildCancelledException("Child of the scoped flow was cancelled"))
            // The join makes sure the old child has finished before its replacement starts, so two
            // children never run together.
            current.join()
        }
        jobRef.element = CoroutineLauncher.launch(
            scope,
            null,
            DelegatingCoroutine(transform, downstream, value, null),
            1,
        )
    }
}
