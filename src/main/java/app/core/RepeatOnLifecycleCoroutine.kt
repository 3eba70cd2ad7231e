/*
 * Holds a lifecycle, a minimum state and a block, and on run passes them with the caller's scope
 * to androidx.lifecycle.c, executed under Dispatchers.Main.immediate so it runs on the main thread
 * without a redispatch when already there.
 */
package app.core

import app.core.AppLifecycle as Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepeatOnLifecycleCoroutine(
    private val lifecycle: Lifecycle,
    private val minState: LifecycleState,
    private val block: suspend CoroutineScope.() -> Unit
) {
    /**
     * The block is cast to a raw two-argument function for that call, and the result back to a
     * suspend block; run suspends until it completes.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: CoroutineScope) {
        // 在主线程立即调度器上执行
        withContext(
            Dispatchers.Main.immediate,
            androidx.lifecycle.c(lifecycle, minState, scope, block as Function2<Any?, Any?, Any?>, null)
                as suspend CoroutineScope.() -> Unit
        )
    }
}
