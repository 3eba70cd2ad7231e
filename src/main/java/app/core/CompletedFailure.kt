@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

/** The state of a job that ended with a failure ([cause]), as the job machinery keeps it. */
typealias CompletedFailure = kotlinx.coroutines.CompletedExceptionally
