package app.core

/** The cancellation marker of a future under the name some copies use. */
typealias CancelledState = CancelledResult
