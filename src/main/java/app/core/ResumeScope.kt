package app.core

/** The job a resumed waiter joins. */
typealias ResumeScope = kotlinx.coroutines.Job
