package app.core

/** The foreground step before a worker starts, under the name the task runnable uses. */
typealias ForegroundUpdateRunnable = ForegroundWorkerJob
