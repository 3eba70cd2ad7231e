package app.core

/** The coroutine and intent shortcuts of ActivityTracker2, under the name its flow callers use. */
typealias CoroutineRunner = ActivityTracker2
