package app.core

/** Takes the values of a flow, one emit at a time. */
typealias ValueEmitter = kotlinx.coroutines.flow.FlowCollector<Any?>
