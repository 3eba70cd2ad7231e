// Stands in for Po0, the R8 name of the predicate of kotlinx.coroutines' Flow.filter.
package app.core

typealias Po0 = suspend (Any?) -> Boolean
