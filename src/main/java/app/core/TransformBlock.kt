package app.core

/** The body of a combine: gets the latest value of every source and emits what it makes of them. */
fun interface TransformBlock {
    suspend fun transform(collector: FlowCollector<Any?>, values: Array<Any?>)
}
