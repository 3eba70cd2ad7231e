package app.core

/** A settable future under the name the copies of work-runtime's runnables use. */
typealias FutureResult = SettableFuture
