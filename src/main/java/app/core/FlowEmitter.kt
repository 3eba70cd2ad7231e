package app.core

class FlowEmitter(val source: ProducerHandle, val mode: Int) : EE<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // Mode 0 forwards null unchanged.
            0 -> (source as Pf0).w.g(value)
            // null values travel as a marker object
            else -> (source as Pf0).w.g(value ?: Symbols.NULL)
        }
    }
}
