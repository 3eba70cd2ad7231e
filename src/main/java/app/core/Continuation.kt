package app.core

/**
 * A continuation of any result type, under the short name the compiled coroutine bodies of the
 * app use (`create(value, completion: Continuation): Continuation`).
 */
typealias Continuation = kotlin.coroutines.Continuation<*>
