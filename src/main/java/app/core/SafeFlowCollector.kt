/*
 * Wraps a flow so that an action runs after collection ends. On normal completion the action gets
 * a collector that emits downstream and a null cause. On failure it gets a ThrowingCollector and
 * the error, and the error is rethrown afterwards.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.flow.internal.SafeCollector as ScopedCollector

class SafeFlowCollector<T>(private val delegate: Flow<T>, composer: ItemClickCallback): Flow<T> {

    @JvmField
    public val transform = composer

    override suspend fun collect(collector: FlowCollector<T>) {
        // On failure the action sees the cause before it is rethrown; otherwise it runs with a null cause
        try {
            delegate.collect(collector)
        } catch (e: Throwable) {
            invokeSafely(ThrowingCollector(e), transform, e)
            throw e
        }
        val scoped = ScopedCollector(collector, coroutineContext)
        try {
            transform(scoped, null)
        } finally {
            // Kept in finally so the scoped collector is released even when the action throws.
            scoped.releaseIntercepted()
        }
    }
}
