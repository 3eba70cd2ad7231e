package app.core

/** A built WorkManager request: its id, WorkSpec and tags. */
typealias BuiltWorkRequest = androidx.work.WorkRequest
