package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Scope builders: [withScope] runs a block in a child scope and returns when all that it
 * launched has completed.
 */
object ScopeBuilders {
    @JvmStatic
    suspend fun <R> withScope(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)
}
