package app.core

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/** Installs completion handlers on jobs. */
object JobHandles {
    /**
     * Runs [handler] when [job] completes; [mode] 1 installs it only while the job is still
     * running (an already completed job gives [NoOpHandle.INSTANCE] and the handler is not run),
     * any other mode also runs it at once on a completed job.
     */
    @OptIn(InternalCoroutinesApi::class)
    @JvmStatic
    fun invokeOnCompletion(job: Job, handler: CompletionNode, mode: Int): DisposableHandle =
        job.invokeOnCompletion(onCancelling = false, invokeImmediately = mode != 1) { cause ->
            handler.invoke(cause)
        }
}
