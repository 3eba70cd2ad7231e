package app.core

/** A flow of values that a collector observes. */
typealias ObservableState = kotlinx.coroutines.flow.Flow<Any?>
