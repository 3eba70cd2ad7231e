package app.core

/** The continuation a compiled coroutine body is resumed through. */
typealias CoroutineContinuation = kotlin.coroutines.Continuation<Any?>

/** A compiled coroutine body taking three arguments (the last its continuation). */
typealias TriFunction = Function3<Any?, Any?, Any?, Any?>
