package app.core

/** An upstream flow of untyped values. */
typealias ValueStream = kotlinx.coroutines.flow.Flow<Any?>
