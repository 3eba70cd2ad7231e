package app.core

/** The executor background work runs on. */
typealias WorkerExecutor = WorkExecutor
