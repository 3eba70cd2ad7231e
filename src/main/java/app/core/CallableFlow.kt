package app.core

/**
 * A flow collected the way compiled code calls it: with the caller's continuation passed in,
 * giving the suspension marker while suspended.
 */
interface CallableFlow {
    fun collect(flowCollector: ValueCollector<Any?>, dVar: Continuation2<Any?>): Any?
}
