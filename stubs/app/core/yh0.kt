// Stands in for yh0, the R8 name of the transform of kotlinx.coroutines' Flow.map.
package app.core

typealias yh0 = suspend (Any?) -> Any?
