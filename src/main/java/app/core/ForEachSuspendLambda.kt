/*
 * Emits a running fold: the initial value first, then each step's result. For elements a and b it
 * emits initial, t1 = transform(initial, a), and then transform(t1, b).
 */
package app.core

import kotlin.Pair

suspend fun ForEachSuspendLambda(
    initialValue: Pair<*, *>,
    source: GeneratedSequence,
    transform: (Any?, Any?) -> Any?,
    flowCollector: ValueEmitter
) {
    var accumulator: Any? = initialValue

    // Emit the initial value
    flowCollector.emit(accumulator)

    // Process each element in the sequence
    val iterator = source.iterator()
    while (iterator.hasNext()) {
        val nextValue = iterator.next()
        accumulator = transform(accumulator, nextValue)
        flowCollector.emit(accumulator)
    }
}
