package app.core

/**
 * A deep-recursive function's body in its compiled form: a suspend lambda taking the scope, the
 * argument and the continuation.
 */
typealias RecursiveBlock = Function3<Any?, Any?, Any?, Any?>
