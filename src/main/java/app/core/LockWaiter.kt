package app.core

/** A coroutine waiting for a mutex: it is resumed when the lock is handed to it. */
typealias LockWaiter = kotlinx.coroutines.CancellableContinuation<Unit>
