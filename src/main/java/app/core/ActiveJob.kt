package app.core

/** A running coroutine job, as the loaders keep the one they started last. */
typealias ActiveJob = kotlinx.coroutines.Job
