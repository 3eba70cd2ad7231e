package app.core

/** A continuation resumed through its dispatcher: the delegate of a dispatched task. */
typealias DispatchedWrapper = DispatchedContinuation
