// Stands in for hp0 and uc0, the R8 names of kotlinx.coroutines' CancellableContinuation and CoroutineDispatcher as a delayed resume uses them.
package app.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

typealias hp0 = CancellableContinuation<Any?>

typealias uc0 = CoroutineDispatcher

/** Resumes with [value] in the caller's frame when [dispatcher] is the continuation's own. */
@OptIn(ExperimentalCoroutinesApi::class)
fun hp0.g(dispatcher: uc0?, value: Any?) {
    if (dispatcher == null) {
        resumeWith(Result.success(value))
    } else {
        with(this) { dispatcher.resumeUndispatched(value) }
// Stands in for hp0, the R8 name of kotlinx.coroutines' SelectImplementation: n is its context, x_3 the result found while registering, v the handle to dispose when the select ends, g its trySelect.
package app.core

import kotlin.coroutines.CoroutineContext

open class hp0(@JvmField val n: CoroutineContext) : ip0 {
    @JvmField
    var x_3: Any? = null

    @JvmField
    var v: Any? = null

    private var selected: Any? = null

    /** Completes the select with [result] from clause [clauseObject]; false when it is already done. */
    fun g(clauseObject: Any?, result: Any?): Boolean {
        synchronized(this) {
            if (selected != null) return false
            selected = clauseObject ?: this
            x_3 = result
        }
        (v as? kotlinx.coroutines.DisposableHandle)?.dispose()
        return true
    }
}
