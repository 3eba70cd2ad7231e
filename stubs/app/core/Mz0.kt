// Stands in for Mz0, the R8 name of the action of kotlinx.coroutines' Flow.onEach.
package app.core

typealias Mz0 = suspend (Any?) -> Unit
