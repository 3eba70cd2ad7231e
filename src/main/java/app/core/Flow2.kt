package app.core

/** A stream of values that a collecting callback reads. */
typealias Flow2 = kotlinx.coroutines.flow.Flow<Any?>
