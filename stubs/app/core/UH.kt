// Stands in for UH, the R8 name of the action kotlinx.coroutines' Flow.catch runs on an upstream failure.
package app.core

typealias UH = suspend (EE<Any>, Throwable) -> Unit
