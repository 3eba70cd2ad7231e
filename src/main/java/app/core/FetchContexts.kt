package app.core

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** The context the work of [owner] runs in: the IO dispatcher, named after [owner]. */
fun contextFor(owner: Class<*>): CoroutineContext = Dispatchers.IO + CoroutineName(owner.simpleName)

/** Runs [block] in [context] and returns once it is done. */
suspend fun runInContext(context: CoroutineContext, block: suspend (CoroutineScope) -> Unit) {
    withContext(context) { block(this) }
}

/** Hands each value of [changes] to [block], in order, for as long as the flow runs. */
suspend fun <T> runInContext(changes: Flow<T>, block: suspend (T) -> Unit) {
    changes.collect { block(it) }
}
