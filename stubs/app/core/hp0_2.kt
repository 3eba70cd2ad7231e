// Stands in for hp0 in its second meaning (hp0_2 here; DispatchTask2 uses hp0 as CancellableContinuation), the R8 name of kotlinx.coroutines' SelectImplementation: n is its context, x_3 the result found while registering, v the handle to dispose when the select ends, g its trySelect.
package app.core

import kotlin.coroutines.CoroutineContext

open class hp0_2(@JvmField val n: CoroutineContext) : ip0 {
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
