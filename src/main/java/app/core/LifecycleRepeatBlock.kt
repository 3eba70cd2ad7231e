/*
 * Runs a suspending block that passes the owner's host lifecycle, the RESUMED state and a new
 * ObserveFlowContinuation for the owner to ForecastUtils.repeatOnLifecycle. invoke builds a fresh
 * instance through create and starts it with Unit. invokeSuspend then steps through two states
 * kept in label.
 */
package app.core

import androidx.lifecycle.Lifecycle
import kotlin.coroutines.Continuation

class LifecycleRepeatBlock(val owner: CompletionSourceB, en: Continuation<*>?) : SuspendBlock(2, en), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return (create(obj, obj2 as Continuation<*>) as LifecycleRepeatBlock).invokeSuspend(Unit)
    }

    override fun create(obj: Any?, en: Continuation<*>): Continuation<Unit> {
        return LifecycleRepeatBlock(this.owner, en)
    }

    override fun invokeSuspend(obj: Any?): Any? {
        val coroutineSuspended = SuspendState.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultUtils.throwOnFailure(obj)
        } else {
            ResultUtils.throwOnFailure(obj)
            val lVar = this.owner
            val lifecycle = (lVar.host as LifecycleHost).lifecycle
            val c = ObserveFlowContinuation(lVar, null)
            // label becomes 1 before the call, so a resume after suspension takes the finish
            // branch; any other label throws.
            this.label = 1
            if (ForecastUtils.repeatOnLifecycle(lifecycle, Lifecycle.State.RESUMED, c as Function2<*, *, *>, this as Continuation<Any?>) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return Unit
    }
}
