package app.core

/**
 * A result or error handed on to a callback on the host's executor. Its type is checked by the
 * runnable that hands it on (a failure, or an ad load error), not here.
 */
typealias DispatchEvent = Any
