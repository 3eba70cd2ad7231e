/*
 * Short name for a continuation that takes a result of any type.
 */
package app.core

typealias ContinuationHandle = kotlin.coroutines.Continuation<Any?>
