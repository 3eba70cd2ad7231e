/*
 * Short name for a continuation resumed with Unit, carrying no value.
 */
package app.core

typealias ContinuationRef = kotlin.coroutines.Continuation<Unit>
