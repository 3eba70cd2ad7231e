/*
 * Holds what is kept between suspensions of an AnalyticsHelper.await call: the owner, the ref, the
 * last result and the label.
 */
package app.core

import app.core.AdShowHandle as StateOwner
import kotlin.jvm.internal.Ref

internal class ContinuationState(continuation: Continuation2<*>) : Continuation3(continuation) {
    var owner: StateOwner? = null
    var ref: Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label on each resume before re-entering AnalyticsHelper.await with
        // this object as the continuation.
        label = label or Int.MIN_VALUE
        return AnalyticsHelper.await(null, this)
    }
}
