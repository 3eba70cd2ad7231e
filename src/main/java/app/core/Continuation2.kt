/*
 * Pairs a coroutine context with a resume callback taking an untyped result.
 */
package app.core

import kotlin.coroutines.CoroutineContext

interface Continuation2<T> {
    val context: CoroutineContext
    fun resumeWith(result: Any?)
}
