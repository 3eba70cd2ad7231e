package app.core

/** The failure a timed block ends with when its time runs out; [coroutine] is the timed scope. */
typealias TimeoutFailure = kotlinx.coroutines.TimeoutCancellationException
