/*
 * Wraps a suspend block so that invokeSuspend runs it and returns its result.
 */
package app.core

class InvokeSuspendCoroutine(private val block: suspend () -> Any?) {

    suspend fun invokeSuspend(): Any? {
        return block()
    }
}
