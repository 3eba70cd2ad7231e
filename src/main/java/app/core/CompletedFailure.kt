@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package app.core

/** The state of a job that ended with a failure ([cause]), as the job machinery keeps it. */
internal typealias CompletedFailure = kotlinx.coroutines.CompletedExceptionally
