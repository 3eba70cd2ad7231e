package app.core

/** A worker run under the name the task runnable uses. */
typealias WorkerWrapper = WorkerJob
