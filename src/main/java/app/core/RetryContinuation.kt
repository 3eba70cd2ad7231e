/*
 * A continuation frame for DataUpdater.updateData that keeps that method's values in first,
 * second, third, ref and job across suspensions. On resume it stores the result, sets the sign bit
 * of state, and calls updateData again with a null first argument and this frame.
 */
package app.core

import kotlin.jvm.internal.Ref

class RetryContinuation(
    val owner: DataUpdater,
    completion: InterceptedContinuation?,
) : InterceptedContinuation(completion) {

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var ref: Ref.ObjectRef<*>? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var state = 0

    @JvmField
    var job: SuspendSource? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        state = state or Int.MIN_VALUE
        return owner.updateData(null, this)
    }
}
