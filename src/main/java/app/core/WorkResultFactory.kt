package app.core

/** A worker's result (its companion makes success/failure/retry results). */
typealias WorkResultFactory = androidx.work.ListenableWorker.Result
