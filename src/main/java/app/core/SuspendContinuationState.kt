/*
 * Keeps the state of a suspended call between resumes: the last result, a label and a captured
 * reference.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class SuspendContinuationState(completion: Continuation<Any?>?) : InterceptedContinuation(completion) {
    var result: Any? = null
    var label: Int = 0
    var ref: Ref.ObjectRef<*>? = null

    override fun invokeSuspend(res: Any?): Any? {
        this.result = res
        // Sets the top bit of label before re-entering ActivityTracker2.awaitValue with this
        // object.
        this.label = this.label or Int.MIN_VALUE
        return ActivityTracker2.awaitValue(null, this)
    }
}
