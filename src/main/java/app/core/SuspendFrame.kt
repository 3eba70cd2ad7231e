package app.core

/** The continuation of a suspending call in its compiled form (passed as the last argument). */
typealias SuspendFrame = kotlin.coroutines.Continuation<Any?>
