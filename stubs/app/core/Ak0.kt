// Stands in for Ak0, the R8 name of androidx.lifecycle's repeatOnLifecycle body: it runs block each time the lifecycle reaches state.
package app.core

import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.Lifecycle

class Ak0(
    private val lifecycle: Lifecycle,
    private val state: Lifecycle.State,
    private val block: Function2<*, *, *>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val body = block as suspend CoroutineScope.() -> Unit
        lifecycle.repeatOnLifecycle(state, body)
    }
}
