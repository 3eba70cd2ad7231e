package app.core

/** A suspended caller waiting for one result, which a callback resumes or cancels. */
typealias PendingContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>
