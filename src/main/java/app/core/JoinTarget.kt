package app.core

/** A job a caller waits for with join(). */
typealias JoinTarget = kotlinx.coroutines.Job
