package app.core

// The names under which several files of this package use kotlinx.coroutines' flow types.

typealias FlowSource = kotlinx.coroutines.flow.Flow<Any?>

typealias SharedFlowSource = kotlinx.coroutines.flow.SharedFlow<Any?>

typealias FlowSink = kotlinx.coroutines.flow.FlowCollector<Any?>
