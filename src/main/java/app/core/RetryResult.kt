package app.core

/** A worker result asking for the work to run again later. */
typealias RetryResult = androidx.work.ListenableWorker.Result.Retry
