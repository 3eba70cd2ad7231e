package app.core

/** A cancellable coroutine job. */
typealias Job = kotlinx.coroutines.Job
