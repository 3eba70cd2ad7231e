// Stands in for androidx.lifecycle.c, the R8 short name of the body that repeatOnLifecycle runs on the main thread: it starts block in scope each time the lifecycle reaches minState, cancels it when the lifecycle falls below, and returns once the lifecycle is destroyed.
package androidx.lifecycle

import app.core.AppLifecycle
import app.core.LifecycleEventObserver
import app.core.LifecycleState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class c(
    private val lifecycle: AppLifecycle,
    private val minState: LifecycleState,
    private val scope: CoroutineScope,
    private val block: Function2<Any?, Any?, Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(ignored: CoroutineScope) {
        if (lifecycle.currentState == LifecycleState.DESTROYED) return
        val body = block as suspend CoroutineScope.() -> Unit
        var launchedJob: Job? = null
        var observer: LifecycleEventObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                // One run of block at a time: a new start waits for the cancelled run to finish.
                val mutex = Mutex()
                val watcher = LifecycleEventObserver { _, _ ->
                    val state = lifecycle.currentState
                    if (state.isAtLeast(minState)) {
                        if (launchedJob == null) {
                            launchedJob = scope.launch { mutex.withLock { coroutineScope { body() } } }
                        }
                    } else {
                        launchedJob?.cancel()
                        launchedJob = null
                    }
                    if (state == LifecycleState.DESTROYED && cont.isActive) cont.resume(Unit)
                }
                observer = watcher
                lifecycle.addObserver(watcher)
            }
        } finally {
            launchedJob?.cancel()
            observer?.let { lifecycle.removeObserver(it) }
        }
    }
}
