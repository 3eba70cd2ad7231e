package app.core

/** The stored description of one WorkManager work item. */
typealias WorkSpecStart = androidx.work.impl.model.WorkSpec
