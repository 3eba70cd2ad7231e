package app.core

/** A started coroutine, which the launcher may cancel. */
typealias LaunchedJob = kotlinx.coroutines.Job
