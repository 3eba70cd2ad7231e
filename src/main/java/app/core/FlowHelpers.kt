package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A serializer of any element type, as the serializer caches hand them out. */
typealias TypeSerializer = kotlinx.serialization.KSerializer<*>

/** The upstream flow that a TransformingCollector is attached to. */
typealias SourceFlow = Flow<Any?>

/** The action a TransformingCollector runs on every value before passing it on. */
typealias FlowTransform = suspend (Any?) -> Unit

/**
 * Runs [action] on each value, then emits the value unchanged to [downstream]; a failing action
 * ends the collection with its exception.
 */
class TransformingCollector(
    private val downstream: FlowCollector<Any?>,
    private val action: FlowTransform
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        action(value)
        downstream.emit(value)
    }
}

/**
 * Drops values while [predicate] holds; from the first value it rejects on, every value is passed
 * to [downstream]. [passing] records that switch for one collection.
 */
class PredicateCollector(
    private val passing: kotlin.jvm.internal.Ref.BooleanRef,
    private val downstream: FlowCollector<Any?>,
    private val predicate: Function2<*, *, *>
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (passing.element) {
            downstream.emit(value)
        } else if (!((predicate as suspend (Any?) -> Any?)(value) as Boolean)) {
            passing.element = true
            downstream.emit(value)
        }
    }
}
