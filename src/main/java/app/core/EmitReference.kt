/*
 * A reference to FlowCollector.emit, usable as a suspend lambda that has the collector as its
 * receiver.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

val emitRef: suspend FlowCollector<Any?>.(value: Any?) -> Unit = FlowCollector<Any?>::emit
