package app.core

/**
 * A flow collected the way compiled code calls it: with the continuation passed in, giving the
 * suspension marker while it is suspended.
 */
interface CollectableFlow {
    fun collect(collector: ValueCollector<Any?>, continuation: SuspendContinuation): Any?
}
