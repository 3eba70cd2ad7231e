package app.core

/** The caller's continuation of a clear-credential call. */
typealias ClearCredentialFrame = kotlin.coroutines.Continuation<Any?>
