package app.core

/** The caller's continuation of a get-credential call. */
typealias GetCredentialFrame = kotlin.coroutines.Continuation<Any?>
