package app.core

/** A coroutine job that may still be running. */
typealias RunningJob = kotlinx.coroutines.Job
