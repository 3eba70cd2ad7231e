package app.core

/** A context element that sets up thread state while its coroutine runs on a thread. */
typealias KeyElement = kotlinx.coroutines.ThreadContextElement<*>
