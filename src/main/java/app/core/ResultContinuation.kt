/*
 * Continuation frame that records the resumed result, sets the top bit of labelBits and re-enters
 * ActivityTracker2.execute with itself.
 */
package app.core

import kotlin.jvm.internal.Ref

class ResultContinuation(
    completion: ContinuationHandle?
): ContinuationFrame(completion) {
    var resultRef: Ref.ObjectRef<*>? = null
    var source: RefEmitter? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.labelBits = labelBits or Int.MIN_VALUE
        return ActivityTracker2.execute(null, this)
    }
}
