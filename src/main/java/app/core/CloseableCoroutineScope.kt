/*
 * Wraps a given coroutine context as a scope that close() cancels, so Closeable owners can end its
 * coroutines.
 */
package app.core

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CloseableCoroutineScope(val context: CoroutineContext) : Closeable, CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        context.cancel(null)
    }
}
