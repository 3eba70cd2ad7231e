package app.core

/**
 * One step of a combine: hands the latest values to [block], which emits to the collector.
 * [completion] is the compiled form's continuation slot and is not used.
 */
open class TransformStep(@JvmField val completion: Any?, @JvmField val block: TransformBlock?) {
    open suspend fun emitCombined(collector: FlowCollector<Any?>, values: Array<Any?>) {
        val body = block ?: throw IllegalStateException("No combine body")
        body.transform(collector, values)
    }
}
